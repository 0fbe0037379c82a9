/*
 * Combines a vignette pass and a source pass in one two-input merge node, which is the group's
 * terminal output; multiply chooses a MergeFilter, otherwise a RightPassFilter.
 */
package app.filter3;

import gl.passes.FilterGroup;
import gl.passes.FilterNode;
import merge.MergeFilter;
import merge.RightPassFilter;
import effect.VignetteFilter;

public class BlendGroup extends FilterGroup {
    public BlendGroup(boolean multiply) {
        VignetteFilter vf = new VignetteFilter();
        source.SourceFilter sourceFilter = new source.SourceFilter(1.0f);
        FilterNode mergeFilter;
        if (multiply){
            mergeFilter = new MergeFilter();
        }else {
            mergeFilter = new RightPassFilter();
        }

        vf.addTarget(mergeFilter);
        sourceFilter.addTarget(mergeFilter);
        mergeFilter.addTarget(this);
        // Fixes input order: the vignette output goes to slot 0 and the source output to slot 1.
        mergeFilter.setInput(vf,0);
        mergeFilter.setInput(sourceFilter,1);

        addInitialFilter(vf);
        addInitialFilter(sourceFilter);
        setTerminalFilter(mergeFilter);

    }
}
