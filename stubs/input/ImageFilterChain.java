// Stand-in for the image-processing library's still-image input: a Bitmap as the pipeline's source.
package input;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import loader.TextureLoader;
import output.ImageProcessingView;
import texture.Texture;

public class ImageFilterChain extends Texture {
	private final ImageProcessingView view;
	private final int maxSize;
	private Bitmap image;
	private int imageTexture;
	private boolean imageChanged;

	public ImageFilterChain(ImageProcessingView view, Bitmap bitmap, int maxSize) {
		this.view = view;
		this.maxSize = maxSize;
		setImage(bitmap);
	}

	/** Replaces the image; the next frame draws it. */
	public void setImage(Bitmap bitmap) {
		float scale = Math.min(1f, (float) maxSize / Math.max(bitmap.getWidth(), bitmap.getHeight()));
		image = bitmap;
		setSize(Math.round(bitmap.getWidth() * scale), Math.round(bitmap.getHeight() * scale));
		imageChanged = true;
		view.requestRender();
	}

	@Override
	public void processFrame() {
		if (imageChanged) {
			imageChanged = false;
			if (imageTexture != 0) {
				GLES20.glDeleteTextures(1, new int[]{imageTexture}, 0);
			}
			imageTexture = TextureLoader.loadTexture(image);
		}
		inputTextureId = imageTexture;
		super.processFrame();
	}

	@Override
	public void release() {
		if (imageTexture != 0) {
			GLES20.glDeleteTextures(1, new int[]{imageTexture}, 0);
			imageTexture = 0;
			imageChanged = true;
		}
		super.release();
	}
}
