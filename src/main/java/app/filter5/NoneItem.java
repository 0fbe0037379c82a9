/*
 * Entry labelled none that wraps a NoneFilter. It needs no Context, so createFilter receives null,
 * and it shows no sliders.
 */
package app.filter5;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter23.NoneFilter;
import gl.passes.BaseFilter;

public class NoneItem extends FilterItem {
    public NoneItem() {
        label = "none";
        filter = createFilter(null);
        icon = R.drawable.nofilter;
    }

    @Override
    public BaseFilter createFilter(Context context) {
        filter = new NoneFilter();
        return filter;
    }
}
