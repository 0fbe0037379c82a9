/*
 * Builds a graph with two entry filters whose outputs meet in a MergeFilter. One branch runs edge
 * detection, a blur, a color adjustment with saturation 0 and a paper3 bitmap overlay; the other
 * is a single SourceFilter. Parameters go to the color adjustment stage.
 */
package app.filter;

import android.content.Context;

import source.SourceFilter;

import blur.BlurFilter;

import com.welvenor.cartoonpro.R;

import merge.MergeFilter;

import edge.EdgeFilter;

import app.filter3.ColorAdjustFilter;

import gl.passes.FilterGroup;

public class PaperFilterGroup extends FilterGroup {
    BlurFilter blurFilter;
    ColorAdjustFilter noiseFilter;

    public PaperFilterGroup(Context context) {
        EdgeFilter edgeFilter = new EdgeFilter(2, 1.0f, 0.05f);

        blurFilter = new BlurFilter(context, 2.0f, 2.0f);

        noiseFilter = new ColorAdjustFilter();
        noiseFilter.setSaturation(0.0f);

        BitmapTextureFilter paperFilter = new BitmapTextureFilter(context, R.drawable.paper3);

        SourceFilter multFilter = new SourceFilter(1.0f);

        MergeFilter withFilter = new MergeFilter();

        edgeFilter.addTarget(blurFilter);
        blurFilter.addTarget(noiseFilter);
        noiseFilter.addTarget(paperFilter);
        paperFilter.addTarget(withFilter);
        multFilter.addTarget(withFilter);
        withFilter.addTarget(this);
        // Explicit input slots fix the order: the paper branch is input 0 and the SourceFilter is
        // input 1.
        withFilter.setInput(paperFilter, 0);
        withFilter.setInput(multFilter, 1);

        // Both filters are registered as entry points, so each branch starts the graph.
        addInitialFilter(multFilter);
        addInitialFilter(edgeFilter);

        addFilter(blurFilter);
        addFilter(noiseFilter);
        addFilter(paperFilter);

        setTerminalFilter(withFilter);
    }

    @Override
    public float getParam(String key) {
        return this.noiseFilter.getParam(key);
    }

    @Override
    public void setParam(String key, float value) {
        this.noiseFilter.setParam(key, value);
    }
}
