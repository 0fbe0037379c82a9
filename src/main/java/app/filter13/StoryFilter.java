/*
 * Recolours through the fairy_tale lookup, smooths while keeping edges, then lays on the paper3
 * texture; parameters reach the LutFilter.
 */
package app.filter13;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter2.PaperTextureFilter;
import app.filter3.ChainGroup;
import app.filter3.LutFilter;
import effect.EffectFilter;

/**
 * Story: the fairy_tale colours, smoothed, on paper.
 */
public class StoryFilter extends ChainGroup {

    public StoryFilter(Context context) {
        super(new LutFilter(context, R.drawable.fairy_tale), new EffectFilter(2, 2.0f),
                new PaperTextureFilter(context, R.drawable.paper3));
    }
}
