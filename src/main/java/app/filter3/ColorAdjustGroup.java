package app.filter3;

import android.content.Context;

import app.filter5.FilterItem;
import blur.BlurFilter;
import merge.MergeFilter;
import gl.passes.BaseFilter;
import gl.passes.FilterGroup;
import gl.passes.FilterNode;
import adjust.ContrastFilter;
import adjust.EdgeFilter;
import settings.AppSettings;

public class ColorAdjustGroup extends FilterGroup {
    ColorAdjustPass chain;

    shade.BlurFilter adjustFilter;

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
        if (AppSettings.highQuality){
            sharpen  =  new BlurFilter(context, 2.0f, 2.0f);
        }else{
            sharpen = new ContrastFilter(-2.0f,1);
        }

        if (blend){
            chain = new ColorAdjustPass();
            EdgeFilter e = new EdgeFilter(1,edgeSize,0.03f);
            chain.connectTo(e);
            e.connectTo(sharpen);
            sharpen.connectTo(filterImg1);
            filterImg1.connectTo(this);
            setInputNode(chain);
            addNode(e);
            addNode(sharpen);
            setOutputNode(filterImg1);
        }else {
            chain = new ColorAdjustPass();
            EdgeFilter e = new EdgeFilter(1,edgeSize,0.03f);
            MergeFilter mergeFilter = new MergeFilter();
            adjustFilter =new shade.BlurFilter(brightness);
            filterImg1.connectTo(mergeFilter);
            adjustFilter.connectTo(mergeFilter);
            mergeFilter.setInput(filterImg1,0);
            mergeFilter.setInput(adjustFilter,1);
            chain.connectTo(e);
            e.connectTo(sharpen);
            sharpen.connectTo(filterImg1);
            mergeFilter.connectTo(this);
            setInputNode(chain);
            setInputNode(adjustFilter);
            addNode(e);
            addNode(sharpen);
            addNode(filterImg1);
            setOutputNode(mergeFilter);
        }
    }

    @Override
    public float getValue(String key){
        if (key.equals(FilterItem.SATURATION_KEY)){
            return brightness *10;
        }else {
            return chain.getValue(key);
        }
    }

    @Override
    public void setValue(String key, float value){
        if (key.equals(FilterItem.SATURATION_KEY)){
            brightness = value /10;
            adjustFilter.setBrightness(brightness);
        }else {
            chain.setValue(key, value);
        }
     }
}
