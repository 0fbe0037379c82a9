/*
 * Chains the lut_fall lookup, a ContrastFilter with 1.0 and 1, and the EdgeFilter settings
 * GreyEffect uses, with no ColorAdjustFilter and no parameter preset.
 */
package rich;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import adjust.ContrastFilter;
import app.filter3.ChainGroup;
import app.filter3.LutFilter;
import edge.EdgeFilter;

/**
 * Rich: the deep colours of the lut_fall lookup, sharpened, with outlines.
 */
public class RichEffect extends ChainGroup {

    public RichEffect(Context context) {
        super(new LutFilter(context, R.drawable.lut_fall), new ContrastFilter(1.0f, 1), new EdgeFilter(1, 2.0f, 0.03f));
    }
}
