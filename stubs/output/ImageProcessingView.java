// Stand-in for the image-processing library's view: a GLSurfaceView (GLES 2) drawn by the pipeline,
// which can hand its GL context to a video encoder.
package output;

import android.content.Context;
import android.opengl.EGL14;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

import encoder.FrameTarget;
import render.FrameSource;

public class ImageProcessingView extends GLSurfaceView {

	public ImageProcessingView(Context context) {
		this(context, null);
	}

	public ImageProcessingView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setEGLContextClientVersion(2);
		setPreserveEGLContextOnPause(true);
	}

	public void setPipeline(FrameSource pipeline) {
		setRenderer(pipeline);
		setRenderMode(RENDERMODE_WHEN_DIRTY);
	}

	/** Hands this view's GL context and the given texture to the encoder on the GL thread; null (detach) hands nothing. */
	public void setEncoder(final FrameTarget target, final Integer textureId) {
		if (target != null) {
			queueEvent(new Runnable() {
				@Override
				public void run() {
					target.setEglContext(EGL14.eglGetCurrentContext(), textureId == null ? -1 : textureId);
				}
			});
		}
	}
}
