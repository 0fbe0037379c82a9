/*
 * Menu entry labelled sketch that builds a ColorAdjustGroup from the pencil drawable, with the
 * same remaining arguments as the coal entry. It presets saturation 0, contrast 7 and brightness
 * 5.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter3.ColorAdjustGroup;
import gl.passes.BaseFilter;

public class SketchItem extends FilterItem {

    public SketchItem(Context context) {
        label = "sketch";
        filter = createFilter(context);
        icon = R.drawable.icon_sketch;

    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new ColorAdjustGroup(context, R.drawable.pencil, 1, SCALE,
                false, 2);
        // Unlike coal, this item adds a saturation bar, so the user can raise this 0 up to 20.
        filter.setParam(SATURATION_KEY, 0);
        filter.setParam(CONTRAST_KEY, 7);
        filter.setParam(BRIGHTNESS_KEY, 5);

        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addSaturationBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
