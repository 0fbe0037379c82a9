// Stand-in for the image-processing library's pipeline: the GLSurfaceView.Renderer that renders its
// source each frame while rendering, and releases dropped filters on the GL thread.
package render;

import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import java.util.ArrayList;
import java.util.List;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

import gl.passes.BaseFilter;
import texture.Texture;

public class FrameSource implements GLSurfaceView.Renderer {
	private Texture source;
	private volatile boolean rendering;
	private final List<BaseFilter> toDestroy = new ArrayList<>();
	private int width;
	private int height;

	public void setSource(Texture source) {
		this.source = source;
	}

	public void startRendering() {
		rendering = true;
	}

	public void pauseRendering() {
		rendering = false;
	}

	/** The filter is released on the GL thread before the next frame. */
	public void addFilterToDestroy(BaseFilter filter) {
		synchronized (toDestroy) {
			toDestroy.add(filter);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		GLES20.glDisable(GLES20.GL_DEPTH_TEST);
	}

	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		this.width = width;
		this.height = height;
	}

	@Override
	public void onDrawFrame(GL10 gl) {
		synchronized (toDestroy) {
			for (BaseFilter filter : toDestroy) {
				filter.release();
			}
			toDestroy.clear();
		}
		if (rendering && source != null) {
			source.processFrame();
		}
	}
}
