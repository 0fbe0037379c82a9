/*
 * Menu entry labelled calm that wraps a VintageEffect with saturation, contrast and brightness
 * sliders. Nothing is preset, so the slider positions come from the effect's own parameter values.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.effect2.VintageEffect;
import gl.passes.BaseFilter;

public class CalmItem extends FilterItem {

    public CalmItem(Context context) {
        label = "calm";
        filter = createFilter(context);
        icon = R.drawable.icon_calm;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new VintageEffect(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
