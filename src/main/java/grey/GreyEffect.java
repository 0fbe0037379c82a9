/*
 * Chains colour adjustment, an EffectFilter built with 1 and 2.0 and an EdgeFilter built with 1,
 * 2.0 and 0.03, then sets the chain's saturation parameter to 0 so the result carries no colour.
 */
package grey;

import android.content.Context;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter5.FilterItem;
import edge.EdgeFilter;
import effect.EffectFilter;

/**
 * Grey: the picture without colour, smoothed, with outlines.
 */
public class GreyEffect extends ChainGroup {

    public GreyEffect(Context context) {
        super(new ColorAdjustFilter(), new EffectFilter(1, 2.0f), new EdgeFilter(1, 2.0f, 0.03f));
        setParam(FilterItem.SATURATION_KEY, 0.0f);
    }
}
