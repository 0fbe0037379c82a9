/*
 * Defines the sapila filter item, a stylize group over the grunge texture built with the same last
 * argument, 1, as the canvas item, with saturation, contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.filter3.StylizeGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class SapilaFilter extends FilterItem {

	public SapilaFilter(Context context) {
		label = "sapila";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_sapila;
	}

	// 创建滤镜处理链框架
	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		StylizeGroup group = new StylizeGroup(context, R.drawable.grunge, 1);
		// Keeps the field pointing at this group whenever createFilter runs.
		filter = group;
		return group;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		// 添加控制条
		addSaturationBar(context, container, filter);
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
