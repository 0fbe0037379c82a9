/*
 * Menu entry labelled dust that wraps a DustFilter with contrast, saturation and brightness
 * sliders. No parameters are preset, so the slider positions come from the filter's defaults.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter18.DustFilter;
import gl.passes.BaseFilter;

public class DustItem extends FilterItem {

    public DustItem(Context context) {
        label = "dust";
        filter = createFilter(context);
        icon = R.drawable.icon_dust;
    }

    @Override
    public BaseFilter createFilter(Context context){
        filter = new DustFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addSaturationBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
