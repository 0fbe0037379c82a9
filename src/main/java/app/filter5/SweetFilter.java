/*
 * Defines the sweet filter item: a cartoon filter group over the fairy_tale drawable, started at
 * contrast 6 and brightness 2, with saturation, contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.cartoon2.CartoonFilterGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class SweetFilter extends FilterItem {

	public SweetFilter(Context context) {
		label = "sweet";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_sweet;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		CartoonFilterGroup list = new CartoonFilterGroup(context, R.drawable.fairy_tale);
		filter = list;
		// Both starting values are set inside createFilter, so each fresh group gets contrast 6
		// and brightness 2.
		list.setParam(CONTRAST_KEY, 6.0f);
		list.setParam(BRIGHTNESS_KEY, 2.0f);
		return list;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addSaturationBar(context, container, filter);
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
