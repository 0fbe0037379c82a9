/*
 * Menu entry labelled oil that wraps an OilFilter, presets saturation, and offers contrast,
 * saturation and brightness sliders.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter15.OilFilter;
import gl.passes.BaseFilter;

public class OilItem extends FilterItem {


    public OilItem(Context context) {
        label = "oil";
        filter = createFilter(context);
        icon = R.drawable.icon_oil;

    }


    @Override
    public BaseFilter createFilter(Context context) {
        filter = new OilFilter(context);
        // On the 0 to 20 saturation bar this preset opens at 8.
        filter.setParam(SATURATION_KEY, 8);

        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {

        addContrastBar(context,layout,filter);
        addSaturationBar(context,layout,filter);
        addBrightnessBar(context, layout, filter);
    }
}
