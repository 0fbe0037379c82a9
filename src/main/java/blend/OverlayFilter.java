/*
 * Blends each pixel with its own overlay blend, chosen per channel by step: the dark branch 2c²
 * below 0.5, the screen-like branch at 0.5 and above.
 */
package blend;

import effect.ShaderFilter;

/**
 * Blends the image over itself in overlay mode, by the given strength.
 */
public class OverlayFilter extends ShaderFilter {
    private static final String SHADER = "uniform float u_Strength;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec3 c = color.rgb;\n"
            + "  vec3 overlay = mix(2.0 * c * c, 1.0 - 2.0 * (1.0 - c) * (1.0 - c), step(0.5, c));\n"
            + "  gl_FragColor = vec4(mix(c, overlay, u_Strength), color.a);\n"
            + "}\n";

    /**
     * With strength 0.6, a 0.25 channel overlays to 0.125 and ends at 0.25 + 0.6 * (0.125 - 0.25)
     * = 0.175.
     */
    public OverlayFilter(float strength) {
        super(SHADER, new String[]{"u_Strength"}, strength);
    }
}
