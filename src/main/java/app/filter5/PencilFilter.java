/*
 * Defines the pencil filter item, a pencil effect whose contrast starts at 4, adjusted with
 * contrast and brightness bars only.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

import pencil.PencilEffect;

public class PencilFilter extends FilterItem {

	public PencilFilter(Context context) {
		label = "pencil";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_pencil;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		PencilEffect group = new PencilEffect(context);
		filter = group;
		// The starting contrast of 4 is applied inside createFilter, so any new effect from a
		// repeat call gets it too.
		group.setParam(CONTRAST_KEY, 4.0f);
		return group;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
	}

}
