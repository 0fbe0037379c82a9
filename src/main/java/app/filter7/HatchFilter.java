/*
 * Runs the full cartoon group without matte, then lays its flat tone levels on the pencil texture;
 * parameters reach the CartoonGroup's first filter.
 */
package app.filter7;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.TextureFilterC;
import cartoon.CartoonGroup;

/**
 * Hatch: the cartoon's tone levels drawn in pencil strokes.
 */
public class HatchFilter extends ChainGroup {

    public HatchFilter(Context context) {
        super(new CartoonGroup(context, false), new TextureFilterC(context, R.drawable.pencil, 1));
    }
}
