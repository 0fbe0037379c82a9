/*
 * Builds a two-branch group. One branch edge-detects, blurs, tone-adjusts and overlays the paper
 * texture, the other passes the source through, and a merge filter combines the two. Both branch
 * heads are initial filters, so the group input reaches each of them. Parameter reads and writes
 * go to the tone filter.
 */
package app.filter2;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.ColorAdjustFilter;

import blur.BlurFilter;

import gl.passes.FilterGroup;

import merge.MergeFilter;

import edge.EdgeFilter;

import source.SourceFilter;

public class PaperFilterChain extends FilterGroup {
    ColorAdjustFilter toneFilter;
    BlurFilter blurFilter;

    public PaperFilterChain(Context context) {
        EdgeFilter edgeFilter = new EdgeFilter(2, 1.0f, 0.05f);
        blurFilter = new BlurFilter(context, 2.0f, 2.0f);
        toneFilter = new ColorAdjustFilter();
        PaperTextureFilter paperTexture = new PaperTextureFilter(context, R.drawable.paper3);
        SourceFilter sourceFilter = new SourceFilter(1.0f);
        MergeFilter mergeFilter = new MergeFilter();

        edgeFilter.addTarget(blurFilter);
        blurFilter.addTarget(toneFilter);
        toneFilter.addTarget(paperTexture);
        paperTexture.addTarget(mergeFilter);

        sourceFilter.addTarget(mergeFilter);
        mergeFilter.addTarget(this);
        // The paper branch fills slot 0 of the merge and the pass-through fills slot 1.
        mergeFilter.setInput(paperTexture, 0);
        mergeFilter.setInput(sourceFilter, 1);

        addInitialFilter(sourceFilter);
        addInitialFilter(edgeFilter);
        addFilter(blurFilter);
        addFilter(toneFilter);
        addFilter(paperTexture);

        setTerminalFilter(mergeFilter);
    }

    @Override
    public float getParam(String str) {
        return toneFilter.getParam(str);
    }

    @Override
    public void setParam(String str, float f) {
        toneFilter.setParam(str, f);
    }
}
