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

    LutFilter lutFilter;

    public LutFilterChain(Context context, int resId, int level) {
        lutFilter = new LutFilter(context, R.drawable.lut_vamvaki);
        lutFilter.setGrainStrength(0.05f);
        lutFilter.setLutStrength(1.2f);

        LevelsFilter levelsFilter = new LevelsFilter(4.0f);
        OutputFilter outputFilter = new OutputFilter(1.0f);
        BlurFilter blurFilter = new BlurFilter(context, 2.0f, 3.0f);
        ContrastFilter contrastFilter = new ContrastFilter(-4f, 1);
        GradientShaderFilter gradientShaderFilter = new GradientShaderFilter(1, 12f, 0.02f);

        // contrast -> LUT -> gradient -> levels -> blur -> output -> this group
        contrastFilter.addTarget(lutFilter);
        lutFilter.addTarget(gradientShaderFilter);
        gradientShaderFilter.addTarget(levelsFilter);
        levelsFilter.addTarget(blurFilter);
        blurFilter.addTarget(outputFilter);
        outputFilter.addTarget(this);

        addInitialFilter(contrastFilter);
        addFilter(lutFilter);
        addFilter(levelsFilter);
        addFilter(blurFilter);
        addFilter(gradientShaderFilter);
        setTerminalFilter(outputFilter);
    }

    @Override
    public float getParam(String paramName) {
        return lutFilter.getParam(paramName);
    }

    @Override
    public void setParam(String paramName, float value) {
        lutFilter.setParam(paramName, value);
    }
}
