/*
 * Defines the cartoon+ filter item, backed by a cartoon group created with its flag set to true,
 * with saturation, levels and brightness bars as its controls.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import cartoon.CartoonGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class CartoonPlusFilter extends FilterItem {

	public CartoonPlusFilter(Context context) {
		label = "cartoon+";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_cartoonplus;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		CartoonGroup group = new CartoonGroup(context, true);
		// The field is set here too, so a later call to createFilter replaces the item's filter.
		filter = group;

		return group;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addSaturationBar(context, container, filter);
		addLevelsBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}
	
}
