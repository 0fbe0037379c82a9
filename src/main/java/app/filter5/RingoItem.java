/*
 * Menu entry labelled ringo that wraps a RingoFilter with saturation, contrast and brightness
 * sliders. No parameters are preset, so each bar opens at the filter's reported value.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter8.RingoFilter;
import gl.passes.BaseFilter;

public class RingoItem extends FilterItem {

    public RingoItem(Context context) {
        label = "ringo";
        filter = createFilter(context);
        icon = R.drawable.icon_ringo;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new RingoFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
