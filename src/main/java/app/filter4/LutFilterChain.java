package app.filter4;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import adjust.ContrastFilter;
import app.effects.OutputFilter;
import app.filter3.LutFilter;
import app.shader.GradientShaderFilter;
import blur.BlurFilter;
import gl.passes.FilterGroup;

public class LutFilterChain extends FilterGroup {

    LutFilter sourceFilter;

    public LutFilterChain(Context context, int resId, int level) {
        sourceFilter = new LutFilter(context, R.drawable.lut_vamvaki);
        sourceFilter.setGrainStrength(0.05f);
        sourceFilter.setLutStrength(1.2f);

        LevelsFilter levelsFilter = new LevelsFilter(4.0f);
        OutputFilter outputFilter = new OutputFilter(1.0f);
        BlurFilter blurFilter = new BlurFilter(context, 2.0f, 3.0f);
        ContrastFilter contrastFilter = new ContrastFilter(-4f, 1);
        GradientShaderFilter gradientShaderFilter = new GradientShaderFilter(1, 12f, 0.02f);

        // contrast -> LUT -> gradient -> levels -> blur -> output -> this group
        contrastFilter.addTarget(sourceFilter);
        sourceFilter.addTarget(gradientShaderFilter);
        gradientShaderFilter.addTarget(levelsFilter);
        levelsFilter.addTarget(blurFilter);
        blurFilter.addTarget(outputFilter);
        outputFilter.addTarget(this);

        addInitialFilter(contrastFilter);
        addFilter(sourceFilter);
        addFilter(levelsFilter);
        addFilter(blurFilter);
        addFilter(gradientShaderFilter);
        setTerminalFilter(outputFilter);
    }

    @Override
    public float getParam(String paramName) {
        return sourceFilter.getParam(paramName);
    }

    @Override
    public void setParam(String paramName, float value) {
        sourceFilter.setParam(paramName, value);
    }
}
