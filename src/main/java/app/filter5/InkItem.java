/*
 * Menu entry labelled ink that wraps an InkFilter. It offers only contrast and brightness sliders,
 * each from 0 to 10, and saturation is not exposed.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter16.InkFilter;
import gl.passes.BaseFilter;

public class InkItem extends FilterItem {

    public InkItem(Context context) {
        label = "ink";
        filter = createFilter(context);
        icon = R.drawable.icon_ink;

    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new InkFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
