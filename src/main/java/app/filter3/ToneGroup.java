/*
 * Chains a color adjust pass, a shadow pass and a TextureFilterC overlay at level 1 into one
 * group. Only the brightness and contrast keys reach the adjust pass. getParam returns 0 for any
 * other key, and setParam ignores it.
 */
package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import blur.ShadowFilter;
import gl.passes.FilterGroup;

public class ToneGroup extends FilterGroup {

    ColorAdjustFilter adjustFilter;

    public ToneGroup(Context context, int resId) {
        adjustFilter =new ColorAdjustFilter();
        ShadowFilter shadowFilter = new ShadowFilter(context);
        // The level is fixed at 1, so this overlay always splices the same offset, 1.0, into its
        // shader text.
        TextureFilterC textureFilter = new TextureFilterC(context, resId, 1);
        adjustFilter.addTarget(shadowFilter);
        shadowFilter.addTarget(textureFilter);
        textureFilter.addTarget(this);

        addInitialFilter(adjustFilter);
        addFilter(shadowFilter);
        setTerminalFilter(textureFilter);
    }

    @Override
    public float getParam(String key){
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            return adjustFilter.getParam(key);
        }else if (key.equals(FilterItem.CONTRAST_KEY)) {
            return adjustFilter.getParam(key);
        }else {
            return 0;
        }
    }

    @Override
    public void setParam(String key, float value){
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            adjustFilter.setParam(key, value);
        }else if (key.equals(FilterItem.CONTRAST_KEY)) {
            adjustFilter.setParam(key, value);
        }
    }

}
