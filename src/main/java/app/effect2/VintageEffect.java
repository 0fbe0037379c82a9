package app.effect2;

import android.content.Context;

import app.filter3.LutFilter;

import app.filter5.FilterItem;

import blur.BlurFilter;

import com.welvenor.cartoonpro.R;

import gl.passes.FilterGroup;

import effect.EffectFilter;

import edge.EdgeFilter;

/**
 * Vintage chain: a LUT, an edge overlay, the matte texture, blur, an effect pass, then edges.
 */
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
		MatteLayer detailMix = new MatteLayer(context, matteid);
		
		// 边缘深化滤镜
		EdgeFilter edges = new EdgeFilter(1, 1.0f);
		
		// 模糊滤镜
		detailLayer = new BlurFilter(context, 2.0f, 2.0f);
		
		EffectFilter effect = new EffectFilter(1, 3.0f);
		
		// 边缘线渲染
		EdgeFilter edgesOverlay = new EdgeFilter(2, 2.0f, 0.03f);
			
		// 连接filter, 形成滤镜处理链
		vintageLut.connect(edgesOverlay);
		edgesOverlay.connect(detailMix);
		detailMix.connect(detailLayer);
		detailLayer.connect(effect);
		effect.connect(edges);
		edges.connect(this);

		// The connect calls fix the flow as vintageLut, edgesOverlay, detailMix, detailLayer,
		// effect, edges. Edges, the last link, is the output.
		addFirst(vintageLut);
		add(detailMix);
		add(detailLayer);
		add(effect);
		add(edgesOverlay);
		setOutput(edges);
	}
	
	@Override
	public void setFloat(String key, float value) {
		if (key.equals(FilterItem.FUZZINESS_KEY)) {
			detailLayer.setFloat(key, value);
		} else {
			vintageLut.setFloat(key, value);
		}
	}
	
	@Override
	public float getFloat(String key) {
		if (key.equals(FilterItem.FUZZINESS_KEY)) {
			return detailLayer.getFloat(key);
		}
		return vintageLut.getFloat(key);
	}
}
