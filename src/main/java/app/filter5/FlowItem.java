/*
 * Menu entry labelled flow that wraps a FlowFilter with saturation, contrast and brightness
 * sliders. It uses the same icon as the bloom entry, and no parameters are preset here.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter20.FlowFilter;
import gl.passes.BaseFilter;

public class FlowItem extends FilterItem {

    public FlowItem(Context context) {
        label = "flow";
        filter = createFilter(context);
        icon = R.drawable.icon_rough;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new FlowFilter(context);
        return filter;
    }

    @Override
    public void addControls(final Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
