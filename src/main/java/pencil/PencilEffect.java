/*
 * Builds the colour pencil filter and sets its saturation parameter to 0, giving the same drawing
 * without colour.
 */
package pencil;

import android.content.Context;

import app.filter17.ColorPencilFilter;
import app.filter5.FilterItem;

/**
 * Pencil: the colour pencil drawing in grey.
 */
public class PencilEffect extends ColorPencilFilter {

    public PencilEffect(Context context) {
        super(context);
        setParam(FilterItem.SATURATION_KEY, 0.0f);
    }
}
