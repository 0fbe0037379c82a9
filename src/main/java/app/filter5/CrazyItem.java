/*
 * Menu entry labelled crazy that wraps a CrazyFilter. It presets saturation 6 and brightness 5 and
 * offers contrast, saturation and brightness sliders.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter9.CrazyFilter;
import gl.passes.BaseFilter;

public class CrazyItem extends FilterItem {

    public CrazyItem(Context context) {
        label = "crazy";
        filter = createFilter(context);
        icon = R.drawable.icon_crazy;
    }

    @Override
    public BaseFilter createFilter(Context context){
        filter = new CrazyFilter(context);
        // Saturation 6 opens at 6 of 20 on its bar, and brightness 5 opens at 5 of 10.
        filter.setParam(SATURATION_KEY, 6);
        filter.setParam(BRIGHTNESS_KEY, 5);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addSaturationBar(context, layout, filter);
        addBrightnessBar(context,layout,filter);
    }
}
