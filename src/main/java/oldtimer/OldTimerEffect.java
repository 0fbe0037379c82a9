/*
 * Chains colour adjustment, the lut_vintage lookup table and a BlendGroup built with true, in that
 * argument order, then sets the chain's saturation parameter to 4 while keeping every other
 * parameter as the filters set it.
 */
package oldtimer;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.BlendGroup;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter3.LutFilter;
import app.filter5.FilterItem;

/**
 * Old timer: faded colours through the vintage lookup, darkened at the edges.
 */
public class OldTimerEffect extends ChainGroup {

    public OldTimerEffect(Context context) {
        super(new ColorAdjustFilter(), new LutFilter(context, R.drawable.lut_vintage), new BlendGroup(true));
        setParam(FilterItem.SATURATION_KEY, 4.0f);
    }
}
