/*
 * Defines the group filter item, backed by a preset lookup-table chain, with saturation, contrast
 * and brightness bars acting on that chain.
 */
package app.filter5;

import android.content.Context;
import android.widget.LinearLayout;

import app.shader.LutPresetChain;

import com.welvenor.cartoonpro.R;

import gl.passes.BaseFilter;

public class GroupFilter extends FilterItem {

	public GroupFilter(Context context) {
		label = "group";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_group;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		// 滤镜处理链
		LutPresetChain group = new LutPresetChain(context);
		// Assigning the field here keeps it pointing at the newest chain whenever createFilter
		// runs.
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
