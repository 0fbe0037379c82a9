/*
 * Menu entry labelled noir that wraps an EffectChain. It offers contrast and brightness sliders
 * only, each 0 to 10, and presets no parameters.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter6.EffectChain;
import gl.passes.BaseFilter;

public class NoirItem extends FilterItem {

    public NoirItem(Context context) {
        label = "noir";
        filter = createFilter(context);
        icon = R.drawable.icon_noir;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new EffectChain(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
