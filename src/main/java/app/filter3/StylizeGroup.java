/*
 * Adjusts colour, smooths with edge-preserving smoothing at distance 1, darkens edges, then lays
 * the result on a chosen texture drawable at the given level.
 */
package app.filter3;

import android.content.Context;

import edge.EdgeFilter;
import effect.EffectFilter;

/**
 * Smoothed colours with outlines over a texture drawable.
 */
public class StylizeGroup extends ChainGroup {

    public StylizeGroup(Context context, int resId, int level) {
        super(new ColorAdjustFilter(), new EffectFilter(1, 2.0f), new EdgeFilter(1, 2.0f, 0.03f),
                new TextureFilterC(context, resId, level));
    }
}
