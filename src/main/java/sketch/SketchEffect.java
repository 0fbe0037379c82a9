/*
 * Runs colour adjustment first and hands the result to PaperFilterGroup, with no parameter preset,
 * so the drawing's settings come from those two.
 */
package sketch;

import android.content.Context;

import app.filter.PaperFilterGroup;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;

/**
 * Sketch: the picture's lines drawn on paper.
 */
public class SketchEffect extends ChainGroup {

    public SketchEffect(Context context) {
        super(new ColorAdjustFilter(), new PaperFilterGroup(context));
    }
}
