package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

import watercolor.WatercolorEffect;

/**
 * Watercolor effect, built on WatercolorEffect with its defaults.
 */
public class WatercolorFilter extends FilterItem {

	public WatercolorFilter(Context context) {
		label = "watercolor";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_watercolor;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		WatercolorEffect group = new WatercolorEffect(context);
		filter = group;
		return group;
	}

	/**
	 * Contrast comes before saturation here, and there is no brightness bar, unlike most items.
	 */
	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addSaturationBar(context, container, filter);
	}

}
