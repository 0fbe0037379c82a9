/*
 * Runs colour adjustment, a blur and a self-overlay at 0.6 in that order, so the overlay works on
 * already blurred colours.
 */
package app.filter10;

import android.content.Context;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import blend.OverlayFilter;
import blur.BlurFilter;

/**
 * Bloom: the picture with a soft glow of its blurred light.
 */
public class BloomFilter extends ChainGroup {

    public BloomFilter(Context context) {
        super(new ColorAdjustFilter(), new BlurFilter(context, 2.0f, 3.0f), new OverlayFilter(0.6f));
    }
}
