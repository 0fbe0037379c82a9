/*
 * Recolours through lut_amaro, darkens shadows, then darkens edges found on the shaded picture;
 * parameters reach the LutFilter.
 */
package app.filter8;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.LutFilter;
import blur.ShadowFilter;
import edge.EdgeFilter;

/**
 * Ringo: the lut_amaro colours with deepened shadows and outlines.
 */
public class RingoFilter extends ChainGroup {

    public RingoFilter(Context context) {
        super(new LutFilter(context, R.drawable.lut_amaro), new ShadowFilter(context), new EdgeFilter(1, 3.0f, 0.03f));
    }
}
