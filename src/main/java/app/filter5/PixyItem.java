/*
 * Menu entry labelled pixy that wraps a MainFilterGroup with contrast, saturation and brightness
 * sliders. Nothing is preset, so the slider positions come from the group's own values.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter2.MainFilterGroup;
import gl.passes.BaseFilter;

public class PixyItem extends FilterItem {
    public PixyItem(Context context) {
        label = "pixy";
        filter = createFilter(context);
        icon = R.drawable.icon_pixy;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new MainFilterGroup(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addSaturationBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
