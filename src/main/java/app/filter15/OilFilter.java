/*
 * Adjusts colour, smooths it strongly with edge-preserving smoothing at strength 4, then lays it
 * on the paint2 texture with level 2.
 */
package app.filter15;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter3.TextureFilterC;
import effect.EffectFilter;

/**
 * Oil: colours smoothed into thick strokes on the paint texture.
 */
public class OilFilter extends ChainGroup {

    public OilFilter(Context context) {
        super(new ColorAdjustFilter(), new EffectFilter(2, 4.0f), new TextureFilterC(context, R.drawable.paint2, 2));
    }
}
