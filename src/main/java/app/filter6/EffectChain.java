package app.filter6;

import android.content.Context;

import app.filter3.ColorAdjustPass;
import blur.BlurFilter;
import gl.passes.FilterGroup;

import output.OutputFilter;

import adjust.ContrastFilter;
import adjust.EdgeFilter;

public class EffectChain extends FilterGroup {

	ColorAdjustPass baseFilter;

	public EffectChain(Context context) {
			super();

			baseFilter  =  new ColorAdjustPass();

			ContrastFilter contrastFilter = new ContrastFilter(-2.0f, 1);
			EdgeFilter edgeFilter = new EdgeFilter(1, 8.0f, 0.04f);
			BlurFilter blurFilter = new BlurFilter(context, 2.0f, 2.0f);
			OutputFilter outputFilter = new OutputFilter(0.4f);

			contrastFilter.addTarget(baseFilter);
			baseFilter.addTarget(edgeFilter);
			edgeFilter.addTarget(blurFilter);
			blurFilter.addTarget(outputFilter);
			outputFilter.addTarget(this);

			setInitialFilter(contrastFilter);
			addFilter(baseFilter);
			addFilter(edgeFilter);
			addFilter(blurFilter);
			setTerminalFilter(outputFilter);
	}

	@Override
	public float getValue(String key) {
		return baseFilter.getValue(key);
	}

	@Override
	public void setValue(String key, float value) {
		baseFilter.setValue(key, value);
	}
}
