/*
 * Menu entry labelled coal that builds a ColorAdjustGroup from the coal drawable with scale SCALE.
 * It presets contrast 7 and saturation 0, and offers only contrast and brightness sliders.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter3.ColorAdjustGroup;
import gl.passes.BaseFilter;

public class CoalItem extends FilterItem {


    public CoalItem(Context context) {
        label = "coal";
        filter = createFilter(context);
        icon = R.drawable.icon_coal;

    }


    @Override
    public BaseFilter createFilter(Context context) {
        filter = new ColorAdjustGroup(context, R.drawable.coal, 1, SCALE,
                false, 2);
        filter.setParam(CONTRAST_KEY, 7);
        // No saturation bar is added for this item, so the user cannot change this 0 from the
        // panel.
        filter.setParam(SATURATION_KEY, 0);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {

        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
