/*
 * Pushes each pixel towards or away from the mean of its four straight neighbours, using a weight
 * of two to the power of the contrast.
 */
package adjust;

import effect.ShaderFilter;

/**
 * Local contrast: the colour against the mean of its neighbours the given distance away
 * (below 0 softens, above 0 sharpens).
 */
public class ContrastFilter extends ShaderFilter {
    private static final String SHADER = "uniform float u_Contrast;\n"
            + "uniform float u_Distance;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec3 mean = (tap(vec2(u_Distance, 0.0)) + tap(vec2(-u_Distance, 0.0))\n"
            + "      + tap(vec2(0.0, u_Distance)) + tap(vec2(0.0, -u_Distance))) * 0.25;\n"
            + "  gl_FragColor = vec4(clamp(mix(mean, color.rgb, exp2(u_Contrast)), 0.0, 1.0), color.a);\n"
            + "}\n";

    /**
     * Contrast 0 gives a weight of 1 and keeps the colour; 1 gives 2 * colour - mean; -1 gives a
     * point halfway between colour and mean.
     */
    public ContrastFilter(float contrast, int distance) {
        super(SHADER, new String[]{"u_Contrast", "u_Distance"}, contrast, distance);
    }
}
