/*
 * Menu entry labelled bloom that wraps a BloomFilter with saturation, contrast and brightness
 * sliders. Nothing is preset here, so the sliders open at whatever values BloomFilter itself
 * reports.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter10.BloomFilter;
import gl.passes.BaseFilter;

public class BloomItem extends FilterItem {

    public BloomItem(Context context) {
        label = "bloom";
        filter=createFilter(context);
        icon = R.drawable.icon_rough;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter=new BloomFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        // Each bar is appended to the layout, so the call order here is the order shown on screen.
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
