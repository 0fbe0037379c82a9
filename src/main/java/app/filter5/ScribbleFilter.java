/*
 * Defines the scribble filter item from the pipeline package's cartoon filter group, built with
 * only a context, with contrast and brightness bars; its icon is the stamp drawable.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.pipeline.CartoonFilterGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class ScribbleFilter extends FilterItem {

	public ScribbleFilter(Context context) {
		label = "scribble";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon=R.drawable.icon_stamp;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		CartoonFilterGroup group = new CartoonFilterGroup(context);
		// Keeps the field pointing at this group whenever createFilter runs.
		filter = group;
		return group;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
