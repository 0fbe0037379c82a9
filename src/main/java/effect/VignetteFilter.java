/*
 * Darkens towards the edges by distance from the centre in texture coordinates.
 */
package effect;

/**
 * Darkens the corners.
 */
public class VignetteFilter extends ShaderFilter {
    /**
     * Pixels within 0.3 of the centre are unchanged; a corner at about 0.707 keeps roughly 9% of
     * its colour.
     */
    private static final String SHADER = "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  float d = distance(v_TexCoord, vec2(0.5));\n"
            + "  gl_FragColor = vec4(color.rgb * (1.0 - smoothstep(0.3, 0.8, d)), color.a);\n"
            + "}\n";

    public VignetteFilter() {
        super(SHADER, new String[0]);
    }
}
