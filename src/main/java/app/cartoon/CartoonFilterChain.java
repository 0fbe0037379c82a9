/*
 * Chains a LUT recolouring, edge-preserving smoothing at distance 2 and outline darkening into one
 * group whose parameters reach the LutFilter.
 */
package app.cartoon;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.LutFilter;
import edge.EdgeFilter;
import effect.EffectFilter;

/**
 * Cartoon through a colour lookup: the lut_vamvaki colours, smoothed, with outlines.
 */
public class CartoonFilterChain extends ChainGroup {

    public CartoonFilterChain(Context context) {
        super(new LutFilter(context, R.drawable.lut_vamvaki), new EffectFilter(2, 1.0f), new EdgeFilter(2, 1.5f, 0.04f));
    }
}
