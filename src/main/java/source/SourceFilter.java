/*
 * A shader filter with one uniform, u_Brightness, which is the weight for mixing white with the
 * sampled colour.
 */
package source;

import effect.ShaderFilter;

/**
 * Passes the source on as the second input of a merge: white mixed with the source's colour by the brightness,
 * the amount of the picture's colour that goes into the merge (0: none, 1: the colour as it is, above 1: stronger).
 */
public class SourceFilter extends ShaderFilter {
    /**
     * mix gives white at 0 and the colour at 1, and above 1 it pushes past the colour: a channel
     * of 0.5 at 2 becomes 1 + (0.5 - 1) * 2 = 0.
     */
    private static final String SHADER = "uniform float u_Brightness;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  gl_FragColor = vec4(mix(vec3(1.0), color.rgb, u_Brightness), color.a);\n"
            + "}\n";

    public SourceFilter(float brightness) {
        super(SHADER, new String[]{"u_Brightness"}, brightness);
    }

    public void setBrightness(float brightness) {
        // values[0] is the slot of u_Brightness, the only uniform name given to the ShaderFilter
        // constructor.
        values[0] = brightness;
    }
}
