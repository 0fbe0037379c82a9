/*
 * Defines the grey filter item, a grey effect with contrast and brightness bars and no saturation
 * bar.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

import grey.GreyEffect;

public class GreyFilter extends FilterItem {
	
	public GreyFilter(Context context) {
		label = "grey";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_grey;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		GreyEffect filter2 = new GreyEffect(context);
		// Assigning the field here keeps it pointing at the newest effect whenever createFilter
		// runs.
		filter = filter2;
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
