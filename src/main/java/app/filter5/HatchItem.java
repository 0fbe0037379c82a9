/*
 * Menu entry labelled hatch that wraps a HatchFilter, presets its levels to 6, and offers
 * contrast, saturation and brightness sliders.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter7.HatchFilter;
import gl.passes.BaseFilter;

public class HatchItem extends FilterItem {


    public HatchItem(Context context) {
        label = "hatch";
        filter = createFilter(context);
        icon = R.drawable.icon_sketchy;

    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new HatchFilter(context);
        // No levels bar is added for this item, so the user cannot move this preset from the
        // panel.
        filter.setParam(LEVELS_KEY, 6);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addSaturationBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
