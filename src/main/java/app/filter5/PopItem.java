/*
 * Menu entry labelled pop that wraps a PopFilter. Its constructor takes no Context, so
 * createFilter receives null. It offers saturation, contrast and brightness sliders.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter12.PopFilter;
import gl.passes.BaseFilter;

public class PopItem extends FilterItem {
    public PopItem() {
        label = "pop";
        filter = createFilter(null);
        icon = R.drawable.icon_pop;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new PopFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout, filter);
        addBrightnessBar(context, layout, filter);
    }
}
