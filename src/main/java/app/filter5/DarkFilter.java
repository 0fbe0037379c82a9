/*
 * Defines the dark filter item: a shadow effect built over the fabric texture, adjusted through
 * contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

import shadow.ShadowEffect;

public class DarkFilter extends FilterItem{

	public DarkFilter(Context context) {
		label = "dark";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_dark;
	}
	
	@Override
	public BaseFilter createFilter(Context context) {
		// The local name avoids shadowing the filter field, which is then set to the same object.
		ShadowEffect filter2 = new ShadowEffect(context,R.drawable.fabric);
		filter = filter2;
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
