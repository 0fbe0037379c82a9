/*
 * Defines the comics filter item, backed by a sketch effect and offering only contrast and
 * brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import sketch.SketchEffect;

import gl.passes.BaseFilter;

public class ComicsFilter extends FilterItem {

	public ComicsFilter(Context context) {
		label = "comics";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_comics;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		SketchEffect group = new SketchEffect(context);
		// The new effect is also stored in the field, so calling createFilter again swaps the
		// item's filter.
		filter = group;
		return group;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
