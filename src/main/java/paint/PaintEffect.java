/*
 * Chains colour adjustment, an EffectFilter built with 2 and 3.0 and an OverlayFilter at 0.4, and
 * leaves every parameter as those filters set it.
 */
package paint;

import android.content.Context;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import blend.OverlayFilter;
import effect.EffectFilter;

/**
 * Paint: colours smoothed into strokes.
 */
public class PaintEffect extends ChainGroup {

    public PaintEffect(Context context) {
        super(new ColorAdjustFilter(), new EffectFilter(2, 3.0f), new OverlayFilter(0.4f));
    }
}
