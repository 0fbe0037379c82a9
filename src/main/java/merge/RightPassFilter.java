/*
 * Reuses MergeFilter's header with a screen blend: both colours are inverted, multiplied and
 * inverted back, so black in either input leaves the other unchanged.
 */
package merge;

/**
 * Merges its two inputs in screen mode: the lighter of them passes.
 */
public class RightPassFilter extends MergeFilter {

    @Override
    protected String getShaderSource() {
        return HEADER + "  gl_FragColor = vec4(1.0 - (1.0 - a.rgb) * (1.0 - b.rgb), a.a);\n}\n";
    }
}
