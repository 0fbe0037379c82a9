/*
 * Blurs with a Gaussian-weighted 5×5 grid of taps spaced u_Distance texels apart. The weights are
 * divided by their total, so they always sum to 1. The shared values array from ShaderFilter is
 * exposed through the fuzziness key, and changing it moves the taps on the next draw.
 */
package blur;

import android.content.Context;

import app.filter5.FilterItem;

import effect.ShaderFilter;

/**
 * Gaussian blur over 5x5 samples the given distance apart; the fuzziness is that distance.
 */
public class BlurFilter extends ShaderFilter {
    private static final String SHADER = "uniform float u_Distance;\n"
            + "uniform float u_Sigma;\n"
            + "void main() {\n"
            + "  vec3 sum = vec3(0.0);\n"
            + "  float total = 0.0;\n"
            + "  for (int x = -2; x <= 2; x++) {\n"
            + "    for (int y = -2; y <= 2; y++) {\n"
            + "      vec2 offset = vec2(float(x), float(y));\n"
            + "      float w = exp(-dot(offset, offset) / (2.0 * u_Sigma * u_Sigma));\n"
            + "      sum += tap(offset * u_Distance) * w;\n"
            + "      total += w;\n"
            + "    }\n"
            + "  }\n"
            + "  gl_FragColor = vec4(sum / total, texture2D(u_Texture0, v_TexCoord).a);\n"
            + "}\n";

    /**
     * With sigma 3, the corner tap at offset (2, 2) weighs exp(-8 / 18), about 0.64, against 1 at
     * the centre; a smaller sigma narrows the blur.
     */
    public BlurFilter(Context context, float distance, float sigma) {
        super(SHADER, new String[]{"u_Distance", "u_Sigma"}, distance, sigma);
    }

    @Override
    public float getParam(String key) {
        // Fuzziness is the tap spacing, values[0]; any other key reads 0.
        if (key.equals(FilterItem.FUZZINESS_KEY)) {
            return values[0];
        }
        return 0.0f;
    }

    @Override
    public void setParam(String key, float value) {
        // Other keys are ignored, so sigma cannot be changed after construction.
        if (key.equals(FilterItem.FUZZINESS_KEY)) {
            values[0] = value;
        }
    }
}
