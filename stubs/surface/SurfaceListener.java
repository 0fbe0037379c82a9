// Stand-in for the image-processing library's texture-consumer interface.
package surface;

import texture.Texture;

public interface SurfaceListener {
	/** A source hands on the texture it has just drawn. */
	void onTextureReady(int texture, Texture source, boolean newData);
}
