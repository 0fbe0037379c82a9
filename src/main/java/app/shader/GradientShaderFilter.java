/*
 * A single shader pass whose source embeds level as text. Its two float uniforms, strength and
 * offset, are fixed at construction and uploaded on every draw.
 */
package app.shader;

import android.opengl.GLES20;

import app.common.ScreenUtils;
import app.common.XorDecoder;

import gl.passes.BaseFilter;

public class GradientShaderFilter extends BaseFilter {

    private int strengthLocation;
    private int offsetLocation;
    private float strength;
    private float offset;
    private int level;

    public GradientShaderFilter(int level, float strength, float offset) {
        super();
        this.strength = strength;
        this.level = level;
        this.offset = offset;
    }

    /**
     * Because level is concatenated into the text, each level value gives a different shader
     * program source.
     */
    @Override
    protected String getShaderSource() {
        // shader source assembled from encoded parts, with the level inserted
        return  XorDecoder.xorDecode("") + level + ScreenUtils.xorDecode("")
                + XorDecoder.xorDecode("")
                + ScreenUtils.xorDecode("")
                + XorDecoder.xorDecode("") + ScreenUtils.xorDecode("") + XorDecoder.xorDecode("")
                + ScreenUtils.xorDecode("") + XorDecoder.xorDecode("") + ScreenUtils.xorDecode("") +
                "" + XorDecoder.xorDecode("") + "" + ScreenUtils.xorDecode("");
    }

    @Override
    protected void onInit() {
        super.onInit();
        // Uniform locations are looked up once, after the base class has set up program, so onInit
        // must run before onDraw uses them.
        strengthLocation = GLES20.glGetUniformLocation(program, "");
        offsetLocation = GLES20.glGetUniformLocation(program, "");
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        GLES20.glUniform1f(strengthLocation, strength);
        GLES20.glUniform1f(offsetLocation, offset);
    }

}
