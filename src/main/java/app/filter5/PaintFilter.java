/*
 * Defines the paint filter item: a paint effect started at saturation 10, with saturation,
 * contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import paint.PaintEffect;

import gl.passes.BaseFilter;

public class PaintFilter extends FilterItem {
	
	public PaintFilter(Context context) {
		label = "paint";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_paint;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		PaintEffect filter2 = new PaintEffect(context);
		filter = filter2;
		// Saturation is set after the field assignment and before returning, so the item's filter
		// already carries it when the constructor stores it.
		filter2.setParam(SATURATION_KEY, 10.0f);
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addSaturationBar(context, container, filter);
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}
	

}
