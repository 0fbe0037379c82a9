package blur;

import text.TextLookup;

public class SimpleBlurProgram extends BaseShader {	

	@Override
	protected String getShaderSource() {
		return TextLookup.get("");
	}
}
