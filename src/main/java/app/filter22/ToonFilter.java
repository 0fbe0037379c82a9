package app.filter22;

import android.content.Context;

import cartoon.CartoonGroup;

/**
 * Toon: the cartoon without the matte texture.
 */
public class ToonFilter extends CartoonGroup {

    public ToonFilter(Context context) {
        super(context, false);
    }
}
