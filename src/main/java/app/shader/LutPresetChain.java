/*
 * Builds a five-stage filter group: contrast, a gradient shader, a primary stage, a look-up-table
 * colour filter and a plain shader pass. The primary stage is a blur when
 * RenderSettings.highQuality is set and an EffectFilter otherwise, and this is chosen once at
 * construction. getParam and setParam send the fuzziness key to the primary stage and the
 * contrast, brightness and saturation keys to the LUT stage.
 */
package app.shader;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import app.filter3.LutFilter;
import app.filter5.FilterItem;

import blur.BlurFilter;

import gl.passes.BaseFilter;
import gl.passes.FilterGroup;

import effect.EffectFilter;

import adjust.ContrastFilter;

import config.RenderSettings;

public class LutPresetChain extends FilterGroup {

	LutFilter lutFilter;
	BaseFilter primaryFilter;

	public LutPresetChain(Context context) {
		super();

		GradientShaderFilter gradientFilter = new GradientShaderFilter(1, 20.0f, 0.02f);

		if (RenderSettings.highQuality) {
			this.primaryFilter = new BlurFilter(context, 2.0f, 2.0f);
		} else {
			this.primaryFilter = new EffectFilter(2, 1.0f);
		}

		ContrastFilter contrastFilter = new ContrastFilter(-2.0f, 1);
		this.lutFilter = new LutFilter(context, R.drawable.lut_fall);

		lutFilter.setContrast(2.0f);
		lutFilter.setSaturation(1.6f);
		lutFilter.setBrightness(0.1f);

		SimpleShaderFilter simpleFilter = new SimpleShaderFilter();

		contrastFilter.addTarget(gradientFilter);
		gradientFilter.addTarget(primaryFilter);
		primaryFilter.addTarget(lutFilter);
		lutFilter.addTarget(simpleFilter);
		simpleFilter.addTarget(this);

		addInitialFilter(contrastFilter);
		addFilter(primaryFilter);
		addFilter(gradientFilter);
		addFilter(lutFilter);
		setTerminalFilter(simpleFilter);
	}

	@Override
	public float getParam(String key) {
		float value;
		// A null key throws NullPointerException because equals is called on it.
		if(key.equals(FilterItem.FUZZINESS_KEY)) {
			value = this.primaryFilter.getParam(key);
		}
		else if(key.equals(FilterItem.CONTRAST_KEY)) {
			value = this.lutFilter.getParam(key);
		}
		else if(key.equals(FilterItem.BRIGHTNESS_KEY)) {
			value = this.lutFilter.getParam(key);
		}
		else if(key.equals(FilterItem.SATURATION_KEY)) {
			value = this.lutFilter.getParam(key);
		}
		else {
			// Unknown keys read as 0.0f rather than failing, so a misspelled key cannot be told
			// apart from a real zero.
			value = 0.0f;
		}

		return value;
	}

	@Override
	public void setParam(String key, float value) {
		// Keys that match none of the branches are ignored without any error.
		if(key.equals(FilterItem.FUZZINESS_KEY)) {
			this.primaryFilter.setParam(key, value);
		}
		else if(key.equals(FilterItem.CONTRAST_KEY)) {
			this.lutFilter.setParam(key, value);
		}
		else if(key.equals(FilterItem.BRIGHTNESS_KEY)) {
			this.lutFilter.setParam(key, value);
		}
		else if(key.equals(FilterItem.SATURATION_KEY)) {
			this.lutFilter.setParam(key, value);
		}
	}
}
