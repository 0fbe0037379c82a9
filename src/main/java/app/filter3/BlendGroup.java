package app.filter3;

import gl.passes.FilterGroup;
import gl.passes.FilterNode;
import merge.LeftPassFilter;
import merge.RightPassFilter;
import effect.VignetteFilter;

public class BlendGroup extends FilterGroup {
    public BlendGroup(boolean r) {
        VignetteFilter vf = new VignetteFilter();
        shade.BlurFilter bf = new shade.BlurFilter(1.0f);
        FilterNode mergeFilter;
        if (r){
            mergeFilter = new LeftPassFilter();
        }else {
            mergeFilter = new RightPassFilter();
        }

        vf.connectTo(mergeFilter);
        bf.connectTo(mergeFilter);
        mergeFilter.connectTo(this);
        mergeFilter.setInput(vf,0);
        mergeFilter.setInput(bf,1);

        setInputNode(vf);
        setInputNode(bf);
        setOutputNode(mergeFilter);

    }
}
