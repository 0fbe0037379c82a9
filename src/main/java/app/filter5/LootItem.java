/*
 * Menu entry labelled loot that wraps a LootFilter with saturation, contrast and brightness
 * sliders. No parameters are preset, so the sliders start at the filter's own values.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter11.LootFilter;
import gl.passes.BaseFilter;

public class LootItem extends FilterItem {

    public LootItem(Context context) {
        label = "loot";
        filter = createFilter(context);
        icon = R.drawable.icon_loot;
    }

    @Override
    public BaseFilter createFilter(Context context){
        filter = new LootFilter(context);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addSaturationBar(context,layout,filter);
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
