/*
 * Menu entry labelled amaro that builds a CartoonFilterGroup from the lut_amaro drawable. It
 * presets brightness, contrast and saturation, and offers one slider for each of the three.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.cartoon2.CartoonFilterGroup;
import gl.passes.BaseFilter;

public class AmaroItem extends FilterItem {

    public AmaroItem(Context context) {
        label = "amaro";
        filter = createFilter(context);
        icon = R.drawable.icon_try;
    }

    @Override
    public BaseFilter createFilter(Context context){
        filter = new CartoonFilterGroup(context,R.drawable.lut_amaro);
        // The presets become the sliders' start positions, because createSettingsBar reads each
        // one back with getParam. Brightness 6 shows at 6 of 10, contrast 4 at 4 of 10, and
        // saturation 6 at 6 of 20.
        filter.setParam(BRIGHTNESS_KEY, 6);
        filter.setParam(CONTRAST_KEY, 4);
        filter.setParam(SATURATION_KEY, 6);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
