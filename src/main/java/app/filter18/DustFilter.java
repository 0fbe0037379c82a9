/*
 * Adjusts colour, lays the matte texture over it, then darkens edges; since outlines come last,
 * they are drawn over the texture too.
 */
package app.filter18;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.cartoon2.MatteFilter;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import edge.EdgeFilter;

/**
 * Dust: the picture under the matte texture, with fine outlines.
 */
public class DustFilter extends ChainGroup {

    public DustFilter(Context context) {
        super(new ColorAdjustFilter(), new MatteFilter(context, R.drawable.matte), new EdgeFilter(2, 2.0f, 0.04f));
    }
}
