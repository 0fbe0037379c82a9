/*
 * Adjusts colour, darkens edges lightly with a 0.05 threshold, then lays the result on the pencil
 * texture; parameters reach the ColorAdjustFilter.
 */
package app.filter17;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;
import app.filter3.TextureFilterC;
import edge.EdgeFilter;

/**
 * Colour pencil: the picture's lines and colours in pencil strokes.
 */
public class ColorPencilFilter extends ChainGroup {

    public ColorPencilFilter(Context context) {
        super(new ColorAdjustFilter(), new EdgeFilter(2, 1.0f, 0.05f), new TextureFilterC(context, R.drawable.pencil, 1));
    }
}
