/*
 * Defines the tint filter item: a tint effect started at contrast 6 and brightness 6, with
 * contrast and brightness bars plus a colour slider. Each colour the slider reports becomes the
 * effect's tint, and the image view screen is then asked to redraw.
 */
package app.filter5;

import android.content.Context;
import android.graphics.Color;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.ImageviewActivity;
import com.welvenor.cartoonpro.R;
import com.welvenor.cartoonpro.utils.ColorChangeListener;
import com.welvenor.cartoonpro.utils.ColorSeekBar;

import gl.passes.BaseFilter;

import tint.TintEffect;

public class TintFilter extends FilterItem {
	
	public TintFilter(Context context) {
		label = "tint";
		// 创建滤镜处理链框架
		filter = createFilter(context);
 		icon = R.drawable.icon_tint;
	}

	@Override
	public BaseFilter createFilter(Context context) {
		TintEffect filter2 = new TintEffect(context);
		filter = filter2;
		filter2.setParam(CONTRAST_KEY, 6.0f);
		filter2.setParam(BRIGHTNESS_KEY, 6.0f);
		return filter2;
	}

	@Override
	public void addControls(Context context, LinearLayout container) {
		addContrastBar(context, container, filter);
		addBrightnessBar(context, container, filter);
		ColorSeekBar colorSeekBar=new ColorSeekBar(context);
        container.addView(colorSeekBar);
        colorSeekBar.setMaxValue(100);
        colorSeekBar.setColors(R.array.material_colors); // 设置颜色数组
        colorSeekBar.setColorBarValue(Color.WHITE); // 设置默认选择颜色
        colorSeekBar.setBarHeight(10.0f);
        colorSeekBar.setThumbHeight(30.0f); // 设置划块的大小
        colorSeekBar.setBarMargin(10.0f);   // 设置两头间隔

        /*对颜色选择器增加监听*/
        colorSeekBar.setOnColorChangeListener(new ColorChangeListener() {
			
			@Override
			public void onColorChanged(int progress, int alphaValue, int color) {
				// The cast relies on filter holding the tint effect made in createFilter.
				TintEffect filter2 = (TintEffect) filter;
				// Masks pick each byte of the packed colour; for 0xFF8040 this gives r 255, g 128,
				// b 64, and the alpha byte is dropped.
				int r= (color & 0xff0000)>>16;
				int g= (color & 0xff00)>> 8;
				int b= (color & 0xff);
				filter2.setTintColor(r, g, b);
				 // Other contexts get the new tint without a redraw request.
				 if (context instanceof ImageviewActivity) {
					((ImageviewActivity) context).requestRedraw();
				}
			}
		});
	}

}
