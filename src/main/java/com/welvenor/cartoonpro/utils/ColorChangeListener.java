/*
 * Callback for a colour picked on a ColorSeekBar.
 */
package com.welvenor.cartoonpro.utils;

/**
 * Told the colour a ColorSeekBar's thumb has moved to.
 */
public interface ColorChangeListener {
	/**
	 * The arguments are the thumb value, the alpha of the picked colour and the colour itself.
	 */
	void onColorChanged(int progress, int alpha, int color);
}
