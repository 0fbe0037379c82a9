/*
 * Defines the lux filter item: a cartoon filter group built with the lut_malako resource, started
 * at a contrast of 6 and adjusted by saturation, contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.cartoon2.CartoonFilterGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class LuxFilter extends FilterItem {

	public LuxFilter(Context context) {
		label = "lux";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_lux;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		CartoonFilterGroup list = new CartoonFilterGroup(context, R.drawable.lut_malako);
		filter = list;
		// Sets the starting contrast to 6 before any control touches the group.
		list.setParam(CONTRAST_KEY, 6.0f);
		return list;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addSaturationBar(context, container, filter);
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
