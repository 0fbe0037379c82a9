/*
 * Menu entry labelled grunge that builds a ToneGroup from the grunge drawable. It offers contrast
 * and brightness sliders, each ranging 0 to 10, and leaves the remaining parameters at the group's
 * defaults.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import app.filter3.ToneGroup;
import gl.passes.BaseFilter;

public class GrungeItem extends FilterItem {
    public GrungeItem(Context context) {
        label = "grunge";
        filter = createFilter(context);
        icon = R.drawable.icon_grunge;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new ToneGroup(context,R.drawable.grunge);
        return filter;
    }

    @Override
    public void addControls(Context context, LinearLayout layout) {
        addContrastBar(context,layout,filter);
        addBrightnessBar(context,layout,filter);
    }
}
