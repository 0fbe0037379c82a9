/*
 * Menu entry labelled frappa that wraps a CartoonFilterChain with saturation, contrast and
 * brightness sliders. Nothing is preset, so each slider opens at the value CartoonFilterChain
 * reports for its key.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.cartoon.CartoonFilterChain;
import gl.passes.BaseFilter;

public class FrappaItem extends FilterItem {


    public FrappaItem(Context context) {
        label = "frappa";
        filter = createFilter(context);
        icon = R.drawable.icon_frappa;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new CartoonFilterChain(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
