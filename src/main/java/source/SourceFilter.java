package source;

import effect.ShaderFilter;

/**
 * Passes the source on, its colour multiplied by the brightness (the second input of a merge).
 */
public class SourceFilter extends ShaderFilter {
    private static final String SHADER = "uniform float u_Brightness;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  gl_FragColor = vec4(color.rgb * u_Brightness, color.a);\n"
            + "}\n";

    public SourceFilter(float brightness) {
        super(SHADER, new String[]{"u_Brightness"}, brightness);
    }

    public void setBrightness(float brightness) {
        values[0] = brightness;
    }
}
