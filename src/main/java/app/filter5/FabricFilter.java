/*
 * Defines the fabric filter item, backed by a colour-adjust wrapper over the leather texture, with
 * saturation, contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.filter3.ColorAdjustWrapper;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class FabricFilter extends FilterItem {

	public FabricFilter(Context context) {
		label = "fabric";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_fabric;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		ColorAdjustWrapper group = 
				new ColorAdjustWrapper(context, 
						R.drawable.leather, 4, LEVEL_COUNT, false, 3);
		// The wrapper is stored in the field as well as returned, so the controls added later act
		// on it.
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
