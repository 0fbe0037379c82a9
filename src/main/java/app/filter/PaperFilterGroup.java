package app.filter;

import android.content.Context;

import blend.MultiplyFilter;

import blur.BlurFilter;

import com.welvenor.cartoonpro.R;

import combine.LeftPassFilter;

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

        MultiplyFilter multFilter = new MultiplyFilter();

        LeftPassFilter withFilter = new LeftPassFilter();

        edgeFilter.addTarget(blurFilter);
        blurFilter.addTarget(noiseFilter);
        noiseFilter.addTarget(paperFilter);
        paperFilter.addTarget(withFilter);
        multFilter.addTarget(withFilter);
        withFilter.addTarget(this);
        withFilter.setInput(paperFilter, 0);
        withFilter.setInput(multFilter, 1);

        addInitialFilter(multFilter);
        addInitialFilter(edgeFilter);

        addFilter(blurFilter);
        addFilter(noiseFilter);
        addFilter(paperFilter);

        setTerminalFilter(withFilter);
    }

    @Override
    public float getFloatParam(String key) {
        return this.noiseFilter.getFloat(key);
    }

    @Override
    public void setFloatParam(String key, float value) {
        this.noiseFilter.setFloat(key, value);
    }
}
