package app.filter3;

import gl.passes.FilterGroup;
import gl.passes.FilterNode;
import merge.MergeFilter;
import merge.RightPassFilter;
import effect.VignetteFilter;

public class BlendGroup extends FilterGroup {
    public BlendGroup(boolean r) {
        VignetteFilter vf = new VignetteFilter();
        source.SourceFilter bf = new source.SourceFilter(1.0f);
        FilterNode mergeFilter;
        if (r){
            mergeFilter = new MergeFilter();
        }else {
            mergeFilter = new RightPassFilter();
        }

        vf.addTarget(mergeFilter);
        bf.addTarget(mergeFilter);
        mergeFilter.addTarget(this);
        mergeFilter.setInput(vf,0);
        mergeFilter.setInput(bf,1);

        addInitialFilter(vf);
        addInitialFilter(bf);
        setTerminalFilter(mergeFilter);

    }
}
