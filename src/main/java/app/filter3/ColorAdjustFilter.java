/*
 * Holds brightness, contrast and saturation in shader units and uploads them as float uniforms on
 * every draw. setParam maps a slider-scale value linearly into shader units, and getParam applies
 * the inverse mapping. The direct setters store shader units with no mapping. onInit must run
 * before onDraw so the uniform locations are set.
 */
package app.filter3;

import android.opengl.GLES20;

import app.filter5.FilterItem;
import app.egl.XorDecoderG;
import gl.passes.BaseFilter;

public class ColorAdjustFilter extends BaseFilter {
    private int saturationLocation;
    private int contrastLocation;
    private int brightnessLocation;

    /**
     * The defaults map back to slider values of 5 for brightness, about 3.33 for contrast and 10
     * for saturation.
     */
    private float brightness = 0.0f;
    private float contrast = 1.0f;
    private float saturation = 1.0f;

    // Converts the stored shader value back to the adjustment scale used by setParam
    @Override
    public float getParam(String key) {
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            // This inverts setParam, so f = 5 gives brightness 0.0, which returns (0.0 + 0.3) /
            // 0.06 = 5.
            return (brightness + 0.3f) / 0.06f;
        } else if (key.equals(FilterItem.SATURATION_KEY)) {
            return saturation / 0.1f;
        } else if (key.equals(FilterItem.CONTRAST_KEY)) {
            return (contrast - 0.5f) / 0.15f;
        }
        // Unknown keys return 0 rather than failing.
        return 0.0f;
    }

    @Override
    public void setParam(String key, float f) {
        // Each key is checked separately, so an unknown key changes nothing.
        if (key.equals(FilterItem.BRIGHTNESS_KEY)) {
            brightness = f * 0.06f - 0.3f;
        }
        if (key.equals(FilterItem.SATURATION_KEY)) {
            saturation = f * 0.1f;
        }
        if (key.equals(FilterItem.CONTRAST_KEY)) {
            // With f = 5, contrast is 0.15 * 5 + 0.5 = 1.25.
            contrast = 0.15f * f + 0.5f;
        }
    }

    /**
     * Takes shader units directly, unlike setParam's slider scale.
     */
    public void setBrightness(float brightness) {
        this.brightness = brightness;
    }

    public void setContrast(float contrast) {
        this.contrast = contrast;
    }

    public void setSaturation(float saturation) {
        this.saturation = saturation;
    }

    @Override
    public void release() {
        super.release();
    }

    @Override
    protected String getShaderSource() {
        String decode = XorDecoderG.decode("");
        return decode;
    }

    @Override
    protected void onInit() {
        super.onInit();
        saturationLocation = GLES20.glGetUniformLocation(program, "u_Saturation");
        contrastLocation = GLES20.glGetUniformLocation(program, "u_Contrast");
        brightnessLocation = GLES20.glGetUniformLocation(program, "u_Brightness");
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(saturationLocation, saturation);
        GLES20.glUniform1f(contrastLocation, contrast);
        GLES20.glUniform1f(brightnessLocation, brightness);
    }
}
