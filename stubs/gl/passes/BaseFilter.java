// Stand-in for the image-processing library's filter base: takes a texture, draws it through its
// program at the source's size, and hands the result on. Parameters are read and set by key.
package gl.passes;

import surface.SurfaceListener;
import texture.Texture;

public class BaseFilter extends Texture implements SurfaceListener {

	public float getParam(String key) {
		return 0f;
	}

	public void setParam(String key, float value) {
	}

	@Override
	public void onTextureReady(int texture, Texture source, boolean newData) {
		inputTextureId = texture;
		setSize(source.getWidth(), source.getHeight());
		processFrame();
	}
}
