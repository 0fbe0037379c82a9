/*
 * Chains a color adjust pass, an edge pass, a blur-or-contrast pass and a texture overlay chosen
 * by type. In blend mode the overlay is the terminal output; otherwise the overlay and a
 * brightness-driven source pass are merged, with the overlay in slot 0. Parameters go to the
 * adjust pass, except the saturation key, which drives the source pass brightness.
 */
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
    ColorAdjustFilter adjustFilter;

    source.SourceFilter sourceFilter;

    float scale = 1.0f;
    /**
     * This initial value is needed because the non-blend branch of the constructor passes it to
     * SourceFilter, and field initialisers run before the constructor body.
     */
    float brightness = 1.0f;



    public ColorAdjustGroup (Context context, int resId,int level, int type,boolean blend,int edgeSize) {
        FilterNode textureFilter;
        if (type == FilterItem.STEP){
            textureFilter = new OverlayBitmapFilter(context, resId, level);
        }else if (type == FilterItem.SCALE){
            textureFilter = new TextureFilterA(context, resId, level);
        }else {
            textureFilter = new TextureFilterC(context, resId, level);
        }
        BaseFilter blurFilter;
        // highQuality is read only once, here, so changing it later does not affect a group that
        // is already built.
        if (RenderSettings.highQuality){
            blurFilter  =  new BlurFilter(context, 2.0f, 2.0f);
        }else{
            blurFilter = new ContrastFilter(-2.0f,1);
        }

        if (blend){
            adjustFilter = new ColorAdjustFilter();
            EdgeFilter edgeFilter = new EdgeFilter(1,edgeSize,0.03f);
            adjustFilter.addTarget(edgeFilter);
            edgeFilter.addTarget(blurFilter);
            blurFilter.addTarget(textureFilter);
            textureFilter.addTarget(this);
            addInitialFilter(adjustFilter);
            addFilter(edgeFilter);
            addFilter(blurFilter);
            setTerminalFilter(textureFilter);
        }else {
            adjustFilter = new ColorAdjustFilter();
            EdgeFilter edgeFilter = new EdgeFilter(1,edgeSize,0.03f);
            MergeFilter mergeFilter = new MergeFilter();
            sourceFilter =new source.SourceFilter(brightness);
            textureFilter.addTarget(mergeFilter);
            sourceFilter.addTarget(mergeFilter);
            mergeFilter.setInput(textureFilter,0);
            mergeFilter.setInput(sourceFilter,1);
            adjustFilter.addTarget(edgeFilter);
            edgeFilter.addTarget(blurFilter);
            blurFilter.addTarget(textureFilter);
            mergeFilter.addTarget(this);
            addInitialFilter(adjustFilter);
            addInitialFilter(sourceFilter);
            addFilter(edgeFilter);
            addFilter(blurFilter);
            addFilter(textureFilter);
            setTerminalFilter(mergeFilter);
        }
    }

    @Override
    public float getParam(String key){
        // Returns brightness times 10, the inverse of setParam, so a stored 0.35 reads back as
        // 3.5.
        if (key.equals(FilterItem.SATURATION_KEY)){
            return brightness *10;
        }else {
            return adjustFilter.getParam(key);
        }
    }

    @Override
    public void setParam(String key, float value){
        if (key.equals(FilterItem.SATURATION_KEY)){
            // Divides by 10, so a value of 5 gives the source pass a brightness of 0.5.
            brightness = value /10;
            if (sourceFilter != null) {
                sourceFilter.setBrightness(brightness);
            }
        }else {
            adjustFilter.setParam(key, value);
        }
     }
}
