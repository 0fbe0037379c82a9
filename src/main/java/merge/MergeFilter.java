/*
 * Builds a two-input fragment shader: HEADER samples both textures at the same coordinate into a
 * and b, and a subclass appends only the lines that write gl_FragColor and close main.
 */
package merge;

import gl.passes.FilterNode;

/**
 * Merges its two inputs: the first multiplied by the second.
 */
public class MergeFilter extends FilterNode {
    protected static final String HEADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 a = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec4 b = texture2D(u_Texture1, v_TexCoord);\n";

    public MergeFilter() {
        // Two inputs, matching u_Texture0 and u_Texture1 in HEADER.
        super(2);
    }

    @Override
    protected String getShaderSource() {
        // Alpha comes from the first input only, and a white second input leaves the first input's
        // colour unchanged.
        return HEADER + "  gl_FragColor = vec4(a.rgb * b.rgb, a.a);\n}\n";
    }
}
