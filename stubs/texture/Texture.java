// Stand-in for the image-processing library's texture source: renders into its own frame buffer and
// hands the resulting texture to each of its targets.
package texture;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import render.BaseRenderer;
import surface.SurfaceListener;

public abstract class Texture extends BaseRenderer {
	protected final List<SurfaceListener> targets = new ArrayList<>();
	protected int[] frameBuffer;
	private int[] outputTexture;

	public void addTarget(SurfaceListener target) {
		synchronized (targets) {
			if (!targets.contains(target)) {
				targets.add(target);
			}
		}
	}

	public void removeTarget(SurfaceListener target) {
		synchronized (targets) {
			targets.remove(target);
		}
	}

	/** How the source fits its frame; a plain source has one way only. */
	public void setScaleMode(int scaleMode) {
	}

	@Override
	protected void setup() {
		releaseFrameBuffer();
		frameBuffer = new int[1];
		outputTexture = new int[1];
		GLES20.glGenFramebuffers(1, frameBuffer, 0);
		GLES20.glGenTextures(1, outputTexture, 0);
		GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, outputTexture[0]);
		GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, getWidth(), getHeight(), 0,
				GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
				GLES20.GL_TEXTURE_2D, outputTexture[0], 0);
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
	}

	/** Draws into the frame buffer, then hands the output texture on. */
	@Override
	public void capture() {
		if (frameBuffer == null) {
			return;
		}
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, frameBuffer[0]);
		super.capture();
		GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
		List<SurfaceListener> current;
		synchronized (targets) {
			current = new ArrayList<>(targets);
		}
		for (SurfaceListener target : current) {
			target.onTextureReady(outputTexture[0], this, true);
		}
	}

	private void releaseFrameBuffer() {
		if (frameBuffer != null) {
			GLES20.glDeleteFramebuffers(1, frameBuffer, 0);
			GLES20.glDeleteTextures(1, outputTexture, 0);
			frameBuffer = null;
			outputTexture = null;
		}
	}

	@Override
	public void release() {
		releaseFrameBuffer();
		super.release();
	}
}
