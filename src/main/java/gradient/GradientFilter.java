/*
 * Adjusts colour, then maps each pixel's luma to a colour along a gradient drawable. The map is an
 * anonymous BitmapTextureFilter whose shader is replaced, and the group's parameters reach the
 * ColorAdjustFilter.
 */
package gradient;

import android.content.Context;

import app.filter.BitmapTextureFilter;
import app.filter3.ChainGroup;
import app.filter3.ColorAdjustFilter;

/**
 * Gradient map: each pixel takes the colour of a gradient drawable at its brightness.
 */
public class GradientFilter extends ChainGroup {
    private static final String SHADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  float luma = dot(color.rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(texture2D(u_Texture1, vec2(luma, 0.5)).rgb, color.a);\n"
            + "}\n";

    public GradientFilter(Context context, int gradientId) {
        super(new ColorAdjustFilter(), new BitmapTextureFilter(context, gradientId) {
            @Override
            protected String getShaderSource() {
                return SHADER;
            }
        });
    }
}
