/*
 * Defines the obama filter item, a gradient filter built from the grad_obama drawable, with a
 * brightness bar as its only control.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import gradient.GradientFilter;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class ObamaFilter extends FilterItem {

	public ObamaFilter(Context context) {
		label = "obama";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_obama;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		GradientFilter filter2 = new GradientFilter(context, R.drawable.grad_obama);
		// Assigning the field here keeps it pointing at the newest gradient filter whenever
		// createFilter runs.
		filter = filter2;
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addBrightnessBar(context, container, filter);
	}

}
