/*
 * Defines the canvas filter item: it builds a stylize group over the paint2 texture, stores it as
 * the item's filter and offers saturation, contrast and brightness bars that act on it.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.filter3.StylizeGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class CanvasFilter extends FilterItem{

	public CanvasFilter(Context context) {
		label = "canvas";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_canvas;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		StylizeGroup group = new StylizeGroup(context, R.drawable.paint2,1);
		// The field is set here too, so the item's filter stays current when createFilter is
		// called on its own.
		filter = group;
		return group;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addSaturationBar(context, container, filter);
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
