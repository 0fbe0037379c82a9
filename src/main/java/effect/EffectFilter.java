/*
 * Smooths flat areas while keeping edges: it averages a 3×3 grid of taps, each weighted by how
 * close its colour is to the centre pixel.
 */
package effect;

/**
 * Smooths flat areas and keeps edges (a bilateral filter over samples the given distance apart).
 */
public class EffectFilter extends ShaderFilter {
    /**
     * The centre tap always has weight 1, so total is never 0. With strength 2, a tap differing by
     * 0.2 in every channel weighs exp(-0.12 * 10), about 0.30; a larger strength lets more
     * different colours in.
     */
    private static final String SHADER = "uniform float u_Distance;\n"
            + "uniform float u_Strength;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec3 sum = vec3(0.0);\n"
            + "  float total = 0.0;\n"
            + "  for (int x = -1; x <= 1; x++) {\n"
            + "    for (int y = -1; y <= 1; y++) {\n"
            + "      vec3 s = tap(vec2(float(x), float(y)) * u_Distance);\n"
            + "      float w = exp(-dot(s - color.rgb, s - color.rgb) * 20.0 / u_Strength);\n"
            + "      sum += s * w;\n"
            + "      total += w;\n"
            + "    }\n"
            + "  }\n"
            + "  gl_FragColor = vec4(sum / total, color.a);\n"
            + "}\n";

    public EffectFilter(int distance, float strength) {
        super(SHADER, new String[]{"u_Distance", "u_Strength"}, distance, strength);
    }
}
