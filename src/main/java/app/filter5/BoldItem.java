/*
 * Menu entry labelled bold that wraps a LutFilterChain built from the fabric drawable and the
 * value 8. It offers contrast, saturation and brightness sliders, with no parameters preset.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter4.LutFilterChain;
import gl.passes.BaseFilter;

public class BoldItem extends FilterItem {

    public BoldItem(Context context) {
        label = "bold";
        filter = createFilter(context);
        icon = R.drawable.icon_bold;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        // The filter is built from the fabric drawable and the value 8.
        filter = new LutFilterChain(context, R.drawable.fabric, 8);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addSaturationBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
