/*
 * Chains four passes: colour adjustment, a BlurFilter with 2.0 and 3.0, an EdgeFilter with 2, 1.0
 * and 0.05, and the paper3 texture last in the chain.
 */
package watercolor;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter2.PaperTextureFilter;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import blur.BlurFilter;
import edge.EdgeFilter;

/**
 * Watercolour: blurred colours with soft lines on paper.
 */
public class WatercolorEffect extends ChainGroup {

    public WatercolorEffect(Context context) {
        super(new ColorAdjustFilter(), new BlurFilter(context, 2.0f, 3.0f), new EdgeFilter(2, 1.0f, 0.05f),
                new PaperTextureFilter(context, R.drawable.paper3));
    }
}
