/*
 * Menu entry labelled gradient that builds a GradientFilter from the grad_aviator drawable. It
 * offers only a brightness slider, ranging from 0 to 10, and leaves the filter's other parameters
 * unexposed.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import gradient.GradientFilter;
import gl.passes.BaseFilter;

public class GradientItem extends FilterItem {
    public GradientItem(Context context) {
        label = "gradient";
        filter = createFilter(context);
        icon = R.drawable.icon_gradient;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new GradientFilter(context,R.drawable.grad_aviator);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addBrightnessBar(context,layout,filter);
    }
}
