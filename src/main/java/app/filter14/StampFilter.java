/*
 * Greys the picture, cuts it to two levels and prints it over the grunge texture; parameters reach
 * the ColorAdjustFilter.
 */
package app.filter14;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter3.TextureFilterC;
import app.filter4.LevelsFilter;
import app.filter5.FilterItem;

/**
 * Stamp: the picture in two grey levels, printed over the grunge texture.
 */
public class StampFilter extends ChainGroup {

    public StampFilter(Context context) {
        super(new ColorAdjustFilter(), new LevelsFilter(2.0f), new TextureFilterC(context, R.drawable.grunge, 1));
        // Saturation 0 makes the picture grey before LevelsFilter cuts it, so the two levels are
        // grey ones.
        setParam(FilterItem.SATURATION_KEY, 0.0f);
    }
}
