/*
 * Adjusts colour, cuts it to three levels, then sharpens at distance 1; the group's parameters go
 * to the ColorAdjustFilter.
 */
package app.filter12;

import android.content.Context;

import adjust.ContrastFilter;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter4.LevelsFilter;
import app.filter5.FilterItem;

/**
 * Pop: strong colours cut into few levels, sharpened. It takes no resources, so the context may be null.
 */
public class PopFilter extends ChainGroup {

    public PopFilter(Context context) {
        super(new ColorAdjustFilter(), new LevelsFilter(3.0f), new ContrastFilter(1.0f, 1));
        // ChainGroup.setParam hands this to the first filter, so saturation is raised before the
        // levels cut.
        setParam(FilterItem.SATURATION_KEY, 15.0f);
    }
}
