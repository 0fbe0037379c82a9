/*
 * Darkens pixels along luminance edges found by a Sobel operator over eight taps spaced u_Distance
 * texels apart.
 */
package edge;

import effect.ShaderFilter;

/**
 * Darkens the image along its edges (Sobel over samples the given distance apart).
 */
public class EdgeFilter extends ShaderFilter {
    /**
     * A gradient length of 0.3 with threshold 0.04 and strength 2 gives an edge of (0.3 - 0.04) *
     * 2 = 0.52, so the colour is scaled by 0.48. A gradient below the threshold leaves the pixel
     * unchanged.
     */
    private static final String SHADER = "uniform float u_Distance;\n"
            + "uniform float u_Strength;\n"
            + "uniform float u_Threshold;\n"
            + "float lum(float x, float y) { return luminance(tap(vec2(x, y) * u_Distance)); }\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  float tl = lum(-1.0, 1.0); float t = lum(0.0, 1.0); float tr = lum(1.0, 1.0);\n"
            + "  float l = lum(-1.0, 0.0); float r = lum(1.0, 0.0);\n"
            + "  float bl = lum(-1.0, -1.0); float b = lum(0.0, -1.0); float br = lum(1.0, -1.0);\n"
            + "  vec2 g = vec2(tr + 2.0 * r + br - tl - 2.0 * l - bl, tl + 2.0 * t + tr - bl - 2.0 * b - br);\n"
            + "  float edge = clamp((length(g) - u_Threshold) * u_Strength, 0.0, 1.0);\n"
            + "  gl_FragColor = vec4(color.rgb * (1.0 - edge), color.a);\n"
            + "}\n";

    /**
     * Without a threshold, any gradient above zero darkens the pixel.
     */
    public EdgeFilter(int distance, float strength) {
        this(distance, strength, 0.0f);
    }

    public EdgeFilter(int distance, float strength, float threshold) {
        // The int distance widens to float for the shared uniform values.
        super(SHADER, new String[]{"u_Distance", "u_Strength", "u_Threshold"}, distance, strength, threshold);
    }
}
