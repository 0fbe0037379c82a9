/*
 * Darkens each pixel by up to half, depending on its luminance: black is scaled by 0.5, luminance
 * 0.4 and above is left alone, with a smooth ramp between.
 */
package blur;

import android.content.Context;

import effect.ShaderFilter;

/**
 * Deepens the shadows.
 */
public class ShadowFilter extends ShaderFilter {
    private static final String SHADER = "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  float shade = mix(0.5, 1.0, smoothstep(0.0, 0.4, luminance(color.rgb)));\n"
            + "  gl_FragColor = vec4(color.rgb * shade, color.a);\n"
            + "}\n";

    public ShadowFilter(Context context) {
        // The empty name array means only the header uniforms are set.
        super(SHADER, new String[0]);
    }
}
