/*
 * Draws a horizontal bar of equal colour cells with a round thumb, and reports the cell under each
 * touch. Touches and setColorBarValue set an integer value between 0 and maxValue. getColor maps
 * that value to a cell for both the thumb's paint and the listener. Sizes given in dp are
 * multiplied by the screen density when set, and each size setter asks for a new layout.
 */
package com.welvenor.cartoonpro.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.MotionEvent;
import android.view.View;

/**
 * A bar of the colours of an array resource with a thumb; a touch picks the colour under the thumb.
 * Heights and margin are in dp.
 */
public class ColorSeekBar extends View {
	private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final float density;
	/**
	 * Starts with a single white cell until setColors loads an array.
	 */
	private int[] colors = {Color.WHITE};
	private int maxValue = 100;
	private int value;
	private float barHeight;
	private float thumbHeight;
	private float barMargin;
	private ColorChangeListener listener;

	public ColorSeekBar(Context context) {
		super(context);
		density = getResources().getDisplayMetrics().density;
	}

	public void setMaxValue(int maxValue) {
		this.maxValue = maxValue;
	}

	public void setColors(int arrayRes) {
		TypedArray array = getResources().obtainTypedArray(arrayRes);
		// A cell that is not a colour falls back to white; the array is recycled once read.
		colors = new int[array.length()];
		for (int i = 0; i < colors.length; i++) {
			colors[i] = array.getColor(i, Color.WHITE);
		}
		array.recycle();
		invalidate();
	}

	/** Puts the thumb on the middle of the given colour. */
	public void setColorBarValue(int color) {
		for (int i = 0; i < colors.length; i++) {
			if (colors[i] == color) {
				// Puts the value at the cell's centre, for example the second of four cells with
				// maxValue 100 gives 300 / 8 = 37 in integer division; if the colour occurs twice
				// the last match wins, and if it is absent the value stays.
				value = (2 * i + 1) * maxValue / (2 * colors.length);
			}
		}
		invalidate();
	}

	public void setBarHeight(float height) {
		barHeight = height * density;
		requestLayout();
	}

	public void setThumbHeight(float height) {
		thumbHeight = height * density;
		requestLayout();
	}

	public void setBarMargin(float margin) {
		barMargin = margin * density;
		requestLayout();
	}

	public void setOnColorChangeListener(ColorChangeListener listener) {
		this.listener = listener;
	}

	private int getColor() {
		// Scales the value to a cell index; the min keeps value == maxValue in the last cell,
		// since 100 * 4 / 100 = 4 would be past the end of four cells.
		return colors[Math.min(colors.length - 1, value * colors.length / maxValue)];
	}

	@Override
	protected void onMeasure(int widthSpec, int heightSpec) {
		// The height fits the thumb plus a margin on each side; the bar is centred inside and does
		// not add to it.
		setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthSpec), (int) (thumbHeight + 2 * barMargin));
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float length = getWidth() - 2 * barMargin;
		// Centres the bar vertically; the cells split the width between the margins evenly.
		float top = (getHeight() - barHeight) / 2;
		for (int i = 0; i < colors.length; i++) {
			paint.setColor(colors[i]);
			canvas.drawRect(barMargin + i * length / colors.length, top,
					barMargin + (i + 1) * length / colors.length, top + barHeight, paint);
		}
		paint.setColor(getColor());
		canvas.drawCircle(barMargin + value * length / maxValue, getHeight() / 2f, thumbHeight / 2, paint);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		// The touch position is taken as a fraction of the bar length and clamped to 0–1, so a
		// touch in a margin selects an end.
		float fraction = (event.getX() - barMargin) / (getWidth() - 2 * barMargin);
		value = Math.round(Math.max(0f, Math.min(1f, fraction)) * maxValue);
		invalidate();
		int color = getColor();
		listener.onColorChanged(value, Color.alpha(color), color);
		return true;
	}
}
