/*
 * Menu entry labelled grain that wraps a LutFilterGroup, built with only a Context. It offers a
 * single brightness slider, from 0 to 10, and presets nothing.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter.LutFilterGroup;
import gl.passes.BaseFilter;

public class GrainItem extends FilterItem {
    public GrainItem(Context context) {
        label = "grain";
        filter = createFilter(context);
        icon = R.drawable.icon_grain;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new LutFilterGroup(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addBrightnessBar(context,layout,filter);
    }
}
