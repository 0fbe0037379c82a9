/*
 * Recolours through lut_malako, cuts to three levels, then draws heavy outlines at strength 6 over
 * the flat areas.
 */
package app.filter9;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ChainGroup;
import app.filter3.LutFilter;
import app.filter4.LevelsFilter;
import edge.EdgeFilter;

/**
 * Crazy: the lut_malako colours cut into few levels, with heavy outlines.
 */
public class CrazyFilter extends ChainGroup {

    public CrazyFilter(Context context) {
        super(new LutFilter(context, R.drawable.lut_malako), new LevelsFilter(3.0f), new EdgeFilter(1, 6.0f, 0.03f));
    }
}
