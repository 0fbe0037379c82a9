// Stand-in for the image-processing library's bitmap output: reads each frame it is given back into a
// Bitmap and hands it to its listener.
package target;

import android.graphics.Bitmap;
import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import gl.passes.BaseFilter;

/** A BaseFilter: it takes each frame at its source's size, as a filter does. */
public class TargetWrapper extends BaseFilter {
	public interface BitmapListener {
		void onBitmapLoaded(Bitmap bitmap);
	}

	private final BitmapListener listener;

	public TargetWrapper(BitmapListener listener) {
		this.listener = listener;
	}

	/** Draws the frame into the frame buffer (see Texture), then reads it back. */
	@Override
	public void capture() {
		int width = getWidth();
		int height = getHeight();
		if (width == 0 || height == 0) {
			return;
		}
		ByteBuffer pixels = ByteBuffer.allocateDirect(width * height * 4).order(ByteOrder.nativeOrder());
		super.capture();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixels);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
		pixels.position(0);
		bitmap.copyPixelsFromBuffer(pixels);
		listener.onBitmapLoaded(bitmap);
	}
}
