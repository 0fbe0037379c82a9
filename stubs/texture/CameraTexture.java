// Stand-in for the image-processing library's camera input: the preview of the front or back camera,
// through a SurfaceTexture, as the pipeline's source.
package texture;

import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.view.MotionEvent;

import java.io.IOException;
import java.util.List;

import camera.PreviewSizeListener;
import output.ImageProcessingView;

public class CameraTexture extends ExternalTexture {
	private final PreviewSizeListener listener;
	private Camera camera;
	private boolean frontCamera;

	public CameraTexture(ImageProcessingView view, PreviewSizeListener listener) {
		super(view);
		this.listener = listener;
		texCoordBuffers = new java.nio.FloatBuffer[]{texCoordBuffers[0],
				floatBuffer(new float[]{1f, 0f, 1f, 1f, 0f, 0f, 0f, 1f})};
	}

	public void setFrontCamera(boolean front) {
		frontCamera = front;
		pauseCamera();
		resumeCamera();
	}

	/** Portrait (mode 1) turns the landscape sensor image upright. */
	@Override
	public void setScaleMode(int scaleMode) {
		rotation = scaleMode == 1 ? 1 : 0;
	}

	/** A touch asks the camera to focus. */
	public void handleTouch(MotionEvent event) {
		if (camera != null && event.getAction() == MotionEvent.ACTION_DOWN) {
			camera.autoFocus(null);
		}
	}

	public void pauseCamera() {
		if (camera != null) {
			camera.stopPreview();
			camera.release();
			camera = null;
		}
	}

	public void resumeCamera() {
		if (camera != null) {
			return;
		}
		int facing = frontCamera ? Camera.CameraInfo.CAMERA_FACING_FRONT : Camera.CameraInfo.CAMERA_FACING_BACK;
		Camera.CameraInfo info = new Camera.CameraInfo();
		int id = 0;
		for (int i = 0; i < Camera.getNumberOfCameras(); i++) {
			Camera.getCameraInfo(i, info);
			if (info.facing == facing) {
				id = i;
				break;
			}
		}
		camera = Camera.open(id);
		Camera.Parameters parameters = camera.getParameters();
		Camera.Size size = largest(parameters.getSupportedPreviewSizes());
		if (size != null) {
			parameters.setPreviewSize(size.width, size.height);
			camera.setParameters(parameters);
			setSize(size.width, size.height);
			listener.onPreviewSizeSelected(size);
		}
		if (surfaceTexture != null) {
			onSurfaceTextureCreated(surfaceTexture);
		}
	}

	private static Camera.Size largest(List<Camera.Size> sizes) {
		Camera.Size best = null;
		if (sizes != null) {
			for (Camera.Size size : sizes) {
				if (best == null || size.width * size.height > best.width * best.height) {
					best = size;
				}
			}
		}
		return best;
	}

	@Override
	protected void onSurfaceTextureCreated(SurfaceTexture surfaceTexture) {
		if (camera == null) {
			return;
		}
		try {
			camera.setPreviewTexture(surfaceTexture);
			camera.startPreview();
		} catch (IOException e) {
			throw new RuntimeException(e);
		}
	}

	@Override
	public void release() {
		pauseCamera();
		super.release();
	}
}
