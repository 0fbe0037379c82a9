/*
 * Builds the cartoon chain: colour adjustment, blur, a level cut, outlines, then either the matte
 * texture or a pass-through. The LevelsFilter is kept in a field so the levels key can reach it
 * while every other key goes to the first filter.
 */
package cartoon;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.cartoon2.MatteFilter;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter4.LevelsFilter;
import app.filter5.FilterItem;
import blur.BlurFilter;
import edge.EdgeFilter;
import passthrough.PassFilter;

/**
 * Cartoon: smoothed colours cut into LEVELS levels with outlines; the matte flag lays the matte texture over them.
 */
public class CartoonGroup extends ChainGroup {
    LevelsFilter levels;

    public CartoonGroup(Context context, boolean matte) {
        // Six levels by default; the private constructor lets the same LevelsFilter object be both
        // in the chain and in the field.
        this(context, matte, new LevelsFilter(6.0f));
    }

    private CartoonGroup(Context context, boolean matte, LevelsFilter levels) {
        super(new ColorAdjustFilter(), new BlurFilter(context, 2.0f, 2.0f), levels, new EdgeFilter(1, 2.0f, 0.03f),
                matte ? new MatteFilter(context, R.drawable.matte) : new PassFilter());
        this.levels = levels;
    }

    @Override
    public float getParam(String key) {
        // Only LEVELS_KEY goes to the levels pass; the rest, such as saturation, go through
        // ChainGroup to the ColorAdjustFilter.
        return key.equals(FilterItem.LEVELS_KEY) ? levels.getParam(key) : super.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        if (key.equals(FilterItem.LEVELS_KEY)) {
            levels.setParam(key, value);
        } else {
            super.setParam(key, value);
        }
    }
}
