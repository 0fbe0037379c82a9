/*
 * Builds a vintage look as one filter group of six chained passes: a colour lookup table, an
 * edge-line overlay, a matte texture blend, a blur, an effect pass and a final edge pass. The
 * lookup table is the group's entry and the last edge pass is its exit. Setting or reading a
 * parameter is routed by key to either the blur or the lookup table.
 */
package app.effect2;

import android.content.Context;

import app.filter3.LutFilter;

import app.filter5.FilterItem;

import app.cartoon2.MatteFilter;

import blur.BlurFilter;

import com.welvenor.cartoonpro.R;

import gl.passes.FilterGroup;

import effect.EffectFilter;

import edge.EdgeFilter;

public class VintageEffect extends FilterGroup {
	LutFilter vintageLut;
	
	BlurFilter detailLayer;
	
	public VintageEffect(Context context) {
		// Vintage Lut滤镜
		int resid = R.drawable.lut_vintage;
		vintageLut = new LutFilter(context, resid);
		vintageLut.setIntensity(1.6f);
				
		// 磨砂纹理叠加
		int matteid = R.drawable.matte;
		MatteFilter detailMix = new MatteFilter(context, matteid);
		
		// 边缘深化滤镜
		EdgeFilter edges = new EdgeFilter(1, 1.0f);
		
		// 模糊滤镜
		detailLayer = new BlurFilter(context, 2.0f, 2.0f);
		
		EffectFilter effect = new EffectFilter(1, 3.0f);
		
		// 边缘线渲染
		EdgeFilter edgesOverlay = new EdgeFilter(2, 2.0f, 0.03f);
			
		// 连接filter, 形成滤镜处理链
		vintageLut.addTarget(edgesOverlay);
		edgesOverlay.addTarget(detailMix);
		detailMix.addTarget(detailLayer);
		detailLayer.addTarget(effect);
		effect.addTarget(edges);
		edges.addTarget(this);

		addInitialFilter(vintageLut);
		addFilter(detailMix);
		addFilter(detailLayer);
		addFilter(effect);
		addFilter(edgesOverlay);
		setTerminalFilter(edges);
	}
	
	@Override
	public void setParam(String key, float value) {
		// Only the fuzziness key reaches the blur; any other key goes to the lookup table, and a
		// null key throws.
		if (key.equals(FilterItem.FUZZINESS_KEY)) {
			detailLayer.setParam(key, value);
		} else {
			vintageLut.setParam(key, value);
		}
	}
	
	@Override
	public float getParam(String key) {
		if (key.equals(FilterItem.FUZZINESS_KEY)) {
			return detailLayer.getParam(key);
		}
		return vintageLut.getParam(key);
	}
}
