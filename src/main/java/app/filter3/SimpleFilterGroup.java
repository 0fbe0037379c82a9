/*
 * Feeds a brightness pass into a TextureFilterC overlay built from the given resource and level.
 * The brightness pass is the entry point and the overlay is the terminal output.
 */
package app.filter3;

import android.content.Context;

import gl.passes.FilterGroup;
import adjust.BrightnessFilter;

public class SimpleFilterGroup extends FilterGroup {

    public SimpleFilterGroup(Context context, int resId, int level) {
        BrightnessFilter brightnessFilter = new BrightnessFilter(1,2.0f);
        TextureFilterC textureFilter = new TextureFilterC(context, resId, level);

        brightnessFilter.addTarget(textureFilter);
        textureFilter.addTarget(this);

        addInitialFilter(brightnessFilter);
        setTerminalFilter(textureFilter);
    }

}
