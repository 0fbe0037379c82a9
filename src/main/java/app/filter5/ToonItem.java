/*
 * Menu entry labelled toon that wraps a ToonFilter with saturation, contrast and brightness
 * sliders. No parameters are preset, so the bar positions come from the filter's defaults.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter22.ToonFilter;
import gl.passes.BaseFilter;

public class ToonItem extends FilterItem {

    public ToonItem(Context context) {
        label = "toon";
        filter = createFilter(context);
        icon = R.drawable.icon_toon;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new ToonFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
