/*
 * Defines the old_timer filter item, an old-timer effect with contrast and brightness bars. The
 * effect is created once in the constructor and kept in the filter field.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import oldtimer.OldTimerEffect;

import gl.passes.BaseFilter;

public class OldTimerFilter extends FilterItem {
	
	public OldTimerFilter(Context context) {
		label = "old_timer";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_old_timer;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		OldTimerEffect filter2 = new OldTimerEffect(context);
		// The field is set here as well as in the constructor.
		filter = filter2;
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
