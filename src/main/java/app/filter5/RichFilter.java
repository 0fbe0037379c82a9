/*
 * Defines the rich filter item, a rich effect adjusted through saturation, contrast and brightness
 * bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

import rich.RichEffect;

public class RichFilter extends FilterItem {
	
	public RichFilter(Context context) {
		label = "rich";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_rich;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		RichEffect filter2 = new RichEffect(context);
		// The field is set to the new effect here and again by the constructor's assignment of the
		// return value.
		filter = filter2;
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		
		addSaturationBar(context, container, filter);
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
