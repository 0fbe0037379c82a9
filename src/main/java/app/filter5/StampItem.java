package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter14.StampFilter;
import gl.passes.BaseFilter;

/**
 * Menu entry labelled stamp that wraps a StampFilter. It offers a single contrast slider, from 0
 * to 10, and leaves saturation and brightness unexposed.
 */
public class StampItem extends FilterItem {

    public StampItem(Context context) {
        label = "stamp";
        filter = createFilter(context);
        icon = R.drawable.icon_stamp;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new StampFilter(context);
        return  filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
    }
}
