/*
 * A single shader pass that adds no uniforms or draw logic beyond its shader source.
 */
package app.shader;

import app.egl.XorDecoderB;

import gl.passes.BaseFilter;

public class SimpleShaderFilter extends BaseFilter {

    @Override
    protected String getShaderSource() {
        return XorDecoderB.decode("");
    }
}
