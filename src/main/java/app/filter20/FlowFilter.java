/*
 * Adjusts colour, blurs, smooths while keeping edges, then adds soft outlines found on the
 * smoothed picture; parameters reach the ColorAdjustFilter.
 */
package app.filter20;

import android.content.Context;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import blur.BlurFilter;
import edge.EdgeFilter;
import effect.EffectFilter;

/**
 * Flow: blurred, smoothed colours with soft lines.
 */
public class FlowFilter extends ChainGroup {

    public FlowFilter(Context context) {
        super(new ColorAdjustFilter(), new BlurFilter(context, 2.0f, 3.0f), new EffectFilter(2, 2.0f),
                new EdgeFilter(2, 1.0f, 0.05f));
    }
}
