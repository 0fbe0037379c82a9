/*
 * Chains a ToneGroup over the caller's drawable resId with an EdgeFilter whose second argument is
 * 4.0, twice the value GreyEffect and RichEffect use.
 */
package shadow;

import android.content.Context;

import app.filter3.ChainGroup;
import app.filter3.ToneGroup;
import edge.EdgeFilter;

/**
 * Shadow: deepened shadows over a texture drawable, with strong outlines.
 */
public class ShadowEffect extends ChainGroup {

    public ShadowEffect(Context context, int resId) {
        super(new ToneGroup(context, resId), new EdgeFilter(1, 4.0f, 0.03f));
    }
}
