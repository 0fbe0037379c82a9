/*
 * Replaces ColorAdjustFilter's shader with one that applies saturation, contrast and brightness
 * and then multiplies by a tint. The tint is blended from three colours by the pixel's luma. The
 * setters write into the tones array at any time, onInit looks up the u_Tones location once the
 * program exists, and every onDraw uploads the array, so tint changes show on the next draw.
 */
package app.filter21;

import android.content.Context;
import android.opengl.GLES20;

import app.filter3.ColorAdjustFilter;

/**
 * Colour tone: the adjusted picture tinted by a shadow, a midtone and a highlight colour, each
 * weighted by the brightness of the pixel. White leaves the picture as it is.
 */
public class ColorToneFilter extends ColorAdjustFilter {
    private static final String SHADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform float u_Saturation;\n"
            + "uniform float u_Contrast;\n"
            + "uniform float u_Brightness;\n"
            + "uniform vec3 u_Tones[3];\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  vec3 rgb = (mix(vec3(luma), color.rgb, u_Saturation) - 0.5) * u_Contrast + 0.5 + u_Brightness;\n"
            + "  vec3 tone = luma < 0.5 ? mix(u_Tones[0], u_Tones[1], luma * 2.0)\n"
            + "      : mix(u_Tones[1], u_Tones[2], luma * 2.0 - 1.0);\n"
            + "  gl_FragColor = vec4(rgb * tone, color.a);\n"
            + "}\n";
    // shadow, midtone and highlight colours, each r, g, b from 0 to 1
    final float[] tones = {1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f, 1.0f};
    /**
     * Location of the u_Tones array uniform; it stays unset until onInit runs.
     */
    private int tonesLocation;

    /**
     * The context is not used; the tones start as all ones, which multiply by white.
     */
    public ColorToneFilter(Context context) {
    }

    public void setShadowColor(int r, int g, int b) {
        setTone(0, r, g, b);
    }

    public void setMidtoneColor(int r, int g, int b) {
        setTone(1, r, g, b);
    }

    public void setHighlightColor(int r, int g, int b) {
        setTone(2, r, g, b);
    }

    /**
     * Writes slot tone (0 shadow, 1 midtone, 2 highlight) at indices 3 * tone to 3 * tone + 2,
     * scaled from 0–255 to 0–1. For example, midtone (255, 128, 0) becomes indices 3–5 as 1.0,
     * about 0.502, and 0.0. The inputs are not clamped, so 510 would give 2.0.
     */
    private void setTone(int tone, int r, int g, int b) {
        tones[3 * tone] = r / 255.0f;
        tones[3 * tone + 1] = g / 255.0f;
        tones[3 * tone + 2] = b / 255.0f;
    }

    @Override
    protected String getShaderSource() {
        return SHADER;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // This must come after super.onInit, which builds program.
        tonesLocation = GLES20.glGetUniformLocation(program, "u_Tones");
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        // Uploads all three vec3 values in one call from offset 0. In the shader, a luma of 0.25
        // blends shadow and midtone half and half, and a luma of 0.75 does the same for midtone
        // and highlight.
        GLES20.glUniform3fv(tonesLocation, 3, tones, 0);
    }
}
