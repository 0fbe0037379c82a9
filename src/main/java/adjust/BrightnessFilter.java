/*
 * Brightens each pixel with a screen blend against a glow from the mean of its four diagonal
 * neighbours; the shader body is appended to ShaderFilter's header, which supplies tap and
 * u_Texture0.
 */
package adjust;

import effect.ShaderFilter;

/**
 * Brightens with a glow: the colour screened with the mean of its neighbours the given distance away.
 */
public class BrightnessFilter extends ShaderFilter {
    private static final String SHADER = "uniform float u_Distance;\n"
            + "uniform float u_Brightness;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec3 mean = (tap(vec2(u_Distance, u_Distance)) + tap(vec2(-u_Distance, u_Distance))\n"
            + "      + tap(vec2(u_Distance, -u_Distance)) + tap(vec2(-u_Distance, -u_Distance))) * 0.25;\n"
            + "  vec3 glow = clamp(mean * (u_Brightness - 1.0) * 0.5, 0.0, 1.0);\n"
            + "  gl_FragColor = vec4(1.0 - (1.0 - color.rgb) * (1.0 - glow), color.a);\n"
            + "}\n";

    /**
     * Brightness 1 gives a zero glow and leaves the picture unchanged, and values below 1 clamp
     * the glow to 0; with 3, a mean of 0.4 gives a glow of 0.4, lifting a 0.5 channel to 1 - 0.5 *
     * 0.6 = 0.7.
     */
    public BrightnessFilter(int distance, float brightness) {
        super(SHADER, new String[]{"u_Distance", "u_Brightness"}, distance, brightness);
    }
}
