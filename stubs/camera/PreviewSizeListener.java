// Stand-in for the image-processing library's camera-input callback.
package camera;

import android.hardware.Camera;

public interface PreviewSizeListener {
	void onPreviewSizeSelected(Camera.Size size);
}
