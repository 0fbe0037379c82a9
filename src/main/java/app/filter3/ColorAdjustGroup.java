package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import blur.BlurFilter;
import merge.MergeFilter;
import gl.passes.BaseFilter;
import gl.passes.FilterGroup;
import gl.passes.FilterNode;
import adjust.ContrastFilter;
import edge.EdgeFilter;
import config.RenderSettings;

public class ColorAdjustGroup extends FilterGroup {
    ColorAdjustFilter chain;

    source.SourceFilter adjustFilter;

    float scale = 1.0f;
    float brightness = 1.0f;



    public ColorAdjustGroup (Context context, int resId,int level, int type,boolean blend,int edgeSize) {
        FilterNode filterImg1;
        if (type == FilterItem.STEP){
            filterImg1 = new OverlayBitmapFilter(context, resId, level);
        }else if (type == FilterItem.SCALE){
            filterImg1 = new TextureFilterA(context, resId, level);
        }else {
            filterImg1 = new TextureFilterC(context, resId, level);
        }
        BaseFilter sharpen;
        if (RenderSettings.highQuality){
            sharpen  =  new BlurFilter(context, 2.0f, 2.0f);
        }else{
            sharpen = new ContrastFilter(-2.0f,1);
        }

        if (blend){
            chain = new ColorAdjustFilter();
            EdgeFilter e = new EdgeFilter(1,edgeSize,0.03f);
            chain.addTarget(e);
            e.addTarget(sharpen);
            sharpen.addTarget(filterImg1);
            filterImg1.addTarget(this);
            addInitialFilter(chain);
            addFilter(e);
            addFilter(sharpen);
            setTerminalFilter(filterImg1);
        }else {
            chain = new ColorAdjustFilter();
            EdgeFilter e = new EdgeFilter(1,edgeSize,0.03f);
            MergeFilter mergeFilter = new MergeFilter();
            adjustFilter =new source.SourceFilter(brightness);
            filterImg1.addTarget(mergeFilter);
            adjustFilter.addTarget(mergeFilter);
            mergeFilter.setInput(filterImg1,0);
            mergeFilter.setInput(adjustFilter,1);
            chain.addTarget(e);
            e.addTarget(sharpen);
            sharpen.addTarget(filterImg1);
            mergeFilter.addTarget(this);
            addInitialFilter(chain);
            addInitialFilter(adjustFilter);
            addFilter(e);
            addFilter(sharpen);
            addFilter(filterImg1);
            setTerminalFilter(mergeFilter);
        }
    }

    @Override
    public float getParam(String key){
        if (key.equals(FilterItem.SATURATION_KEY)){
            return brightness *10;
        }else {
            return chain.getParam(key);
        }
    }

    @Override
    public void setParam(String key, float value){
        if (key.equals(FilterItem.SATURATION_KEY)){
            brightness = value /10;
            if (adjustFilter != null) {
                adjustFilter.setBrightness(brightness);
            }
        }else {
            chain.setParam(key, value);
        }
     }
}
