/*
 * Menu entry labelled color pencil that wraps a ColorPencilFilter. It offers saturation, contrast
 * and brightness sliders and presets no parameters, so the sliders open at the filter's own
 * values.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter17.ColorPencilFilter;
import gl.passes.BaseFilter;

public class ColorPencilItem extends FilterItem {

    public ColorPencilItem(Context context) {
        label = "color pencil";
        filter = createFilter(context);
        icon = R.drawable.icon_colorpencil;
    }

    @Override
    public BaseFilter createFilter(Context context){
        filter = new ColorPencilFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
