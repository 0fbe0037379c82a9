/*
 * Defines the lively filter item, backed by a colour-adjust group over the chalk texture, with
 * saturation, contrast and brightness bars.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.filter3.ColorAdjustGroup;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class LivelyFilter extends FilterItem{

	public LivelyFilter(Context context) {
		label = "lively";
		// 创建滤镜处理链框架
		filter = createFilter(context);
		icon = R.drawable.icon_lively;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		ColorAdjustGroup group =new ColorAdjustGroup(context, R.drawable.chalk,3,LEVEL_COUNT,false,14);
		// The field is set here as well, so the three bars added in addControls act on this group.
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
