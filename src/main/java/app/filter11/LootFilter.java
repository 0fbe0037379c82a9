/*
 * Recolours through lut_fall, blurs, then darkens edges; since outlines come last, they are found
 * on the blurred picture and are not softened.
 */
package app.filter11;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.LutFilter;
import blur.BlurFilter;
import edge.EdgeFilter;

/**
 * Loot: the lut_fall colours, blurred, with fine outlines.
 */
public class LootFilter extends ChainGroup {

    public LootFilter(Context context) {
        super(new LutFilter(context, R.drawable.lut_fall), new BlurFilter(context, 2.0f, 2.0f), new EdgeFilter(2, 2.0f, 0.04f));
    }
}
