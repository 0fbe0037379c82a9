/*
 * Base for single-pass shader filters. The subclass body follows a common header that declares the
 * input sampler, the texel size, and the luminance and tap helpers. Uniform names and float values
 * are paired by index. Locations are found in onInit, after the program is built, and uploaded on
 * every onDraw together with 1/width and 1/height, so tap offsets are measured in pixels.
 */
package effect;

import android.opengl.GLES20;

import gl.passes.BaseFilter;

/**
 * A filter drawn by its own fragment shader, with named float uniforms and the texel size.
 */
public class ShaderFilter extends BaseFilter {
    protected static final String HEADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform vec2 u_TexelSize;\n"
            + "varying vec2 v_TexCoord;\n"
            + "float luminance(vec3 c) { return dot(c, vec3(0.299, 0.587, 0.114)); }\n"
            + "vec3 tap(vec2 offset) { return texture2D(u_Texture0, v_TexCoord + offset * u_TexelSize).rgb; }\n";

    private final String shader;
    private final String[] names;
    protected final float[] values;
    private final int[] locations;
    private int texelSizeLocation;

    /**
     * The values array is kept by reference, so subclasses such as BlurFilter can change it and
     * the next draw uploads the change. It needs at least as many entries as names, or onDraw
     * throws.
     */
    public ShaderFilter(String shader, String[] names, float... values) {
        this.shader = shader;
        this.names = names;
        this.values = values;
        this.locations = new int[names.length];
    }

    @Override
    protected String getShaderSource() {
        return HEADER + shader;
    }

    @Override
    protected void onInit() {
        super.onInit();
        texelSizeLocation = GLES20.glGetUniformLocation(program, "u_TexelSize");
        for (int i = 0; i < names.length; i++) {
            locations[i] = GLES20.glGetUniformLocation(program, names[i]);
        }
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        // tap multiplies its offset by this, so an offset of (2, 0) is two pixels to the right at
        // any size.
        GLES20.glUniform2f(texelSizeLocation, 1.0f / getWidth(), 1.0f / getHeight());
        for (int i = 0; i < names.length; i++) {
            GLES20.glUniform1f(locations[i], values[i]);
        }
    }
}
