/*
 * Greys the picture, darkens its edges heavily, then cuts it to two levels, so the outlines are
 * cut along with the rest.
 */
package app.filter16;

import android.content.Context;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter4.LevelsFilter;
import app.filter5.FilterItem;
import edge.EdgeFilter;

/**
 * Ink: heavy black outlines over the picture in two grey levels.
 */
public class InkFilter extends ChainGroup {

    public InkFilter(Context context) {
        super(new ColorAdjustFilter(), new EdgeFilter(1, 8.0f, 0.04f), new LevelsFilter(2.0f));
        // Goes through ChainGroup.setParam to the ColorAdjustFilter at the front, making every
        // later pass work on grey.
        setParam(FilterItem.SATURATION_KEY, 0.0f);
    }
}
