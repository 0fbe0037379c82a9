/*
 * Blur filter whose only override supplies its shader source.
 */
package blur;

import app.egl.XorDecoderB;
import gl.passes.BaseFilter;

public class SimpleBlurProgram extends BaseFilter {	

	@Override
	protected String getShaderSource() {
		// The source text is returned by XorDecoderB.decode.
		return XorDecoderB.decode("");
	}
}
