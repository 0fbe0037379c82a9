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
            + "uniform vec3 u_Shadow;\n"
            + "uniform vec3 u_Midtone;\n"
            + "uniform vec3 u_Highlight;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  vec3 rgb = (mix(vec3(luma), color.rgb, u_Saturation) - 0.5) * u_Contrast + 0.5 + u_Brightness;\n"
            + "  vec3 tone = luma < 0.5 ? mix(u_Shadow, u_Midtone, luma * 2.0)\n"
            + "      : mix(u_Midtone, u_Highlight, luma * 2.0 - 1.0);\n"
            + "  gl_FragColor = vec4(rgb * tone, color.a);\n"
            + "}\n";
    final float[] shadow = {1.0f, 1.0f, 1.0f};
    final float[] midtone = {1.0f, 1.0f, 1.0f};
    final float[] highlight = {1.0f, 1.0f, 1.0f};
    private int shadowLocation;
    private int midtoneLocation;
    private int highlightLocation;

    public ColorToneFilter(Context context) {
    }

    public void setShadowColor(int r, int g, int b) {
        setTone(shadow, r, g, b);
    }

    public void setMidtoneColor(int r, int g, int b) {
        setTone(midtone, r, g, b);
    }

    public void setHighlightColor(int r, int g, int b) {
        setTone(highlight, r, g, b);
    }

    private static void setTone(float[] tone, int r, int g, int b) {
        tone[0] = r / 255.0f;
        tone[1] = g / 255.0f;
        tone[2] = b / 255.0f;
    }

    @Override
    protected String getShaderSource() {
        return SHADER;
    }

    @Override
    protected void onInit() {
        super.onInit();
        shadowLocation = GLES20.glGetUniformLocation(program, "u_Shadow");
        midtoneLocation = GLES20.glGetUniformLocation(program, "u_Midtone");
        highlightLocation = GLES20.glGetUniformLocation(program, "u_Highlight");
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        GLES20.glUniform3fv(shadowLocation, 1, shadow, 0);
        GLES20.glUniform3fv(midtoneLocation, 1, midtone, 0);
        GLES20.glUniform3fv(highlightLocation, 1, highlight, 0);
    }
}
