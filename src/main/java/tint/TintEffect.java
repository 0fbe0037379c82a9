/*
 * A ColorToneFilter with saturation 0, so only the tone colours give it hue; setTintColor writes
 * one colour into the shadow, midtone and highlight slots alike.
 */
package tint;

import android.content.Context;

import app.filter21.ColorToneFilter;

/**
 * Tint: the picture in grey, tinted by one colour.
 */
public class TintEffect extends ColorToneFilter {

    public TintEffect(Context context) {
        super(context);
        setSaturation(0.0f);
    }

    /**
     * Channels are 0 to 255, as ColorToneTest passes them.
     */
    public void setTintColor(int r, int g, int b) {
        setShadowColor(r, g, b);
        setMidtoneColor(r, g, b);
        setHighlightColor(r, g, b);
    }
}
