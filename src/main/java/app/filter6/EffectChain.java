/*
 * Chains five passes into one group: contrast, colour adjustment, edge detection, blur and an
 * output stage. Every getParam and setParam key goes to the colour-adjust stage, so that is the
 * only tunable part.
 */
package app.filter6;

import android.content.Context;

import app.filter3.ColorAdjustFilter;
import blur.BlurFilter;
import gl.passes.FilterGroup;

import app.effects.OutputFilter;

import adjust.ContrastFilter;
import edge.EdgeFilter;

public class EffectChain extends FilterGroup {

	ColorAdjustFilter baseFilter;

	public EffectChain(Context context) {
			super();

			baseFilter  =  new ColorAdjustFilter();

			ContrastFilter contrastFilter = new ContrastFilter(-2.0f, 1);
			EdgeFilter edgeFilter = new EdgeFilter(1, 8.0f, 0.04f);
			BlurFilter blurFilter = new BlurFilter(context, 2.0f, 2.0f);
			OutputFilter outputFilter = new OutputFilter(0.4f);

			contrastFilter.addTarget(baseFilter);
			baseFilter.addTarget(edgeFilter);
			edgeFilter.addTarget(blurFilter);
			blurFilter.addTarget(outputFilter);
			outputFilter.addTarget(this);

			// The first stage is registered as the initial filter and the output stage as the
			// terminal filter. The three middle stages are added in chain order.
			addInitialFilter(contrastFilter);
			addFilter(baseFilter);
			addFilter(edgeFilter);
			addFilter(blurFilter);
			setTerminalFilter(outputFilter);
	}

	@Override
	public float getParam(String key) {
		return baseFilter.getParam(key);
	}

	@Override
	public void setParam(String key, float value) {
		baseFilter.setParam(key, value);
	}
}
