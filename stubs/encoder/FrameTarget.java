// Stand-in for the video-recording library's video track encoder: an H.264 MediaCodec fed through its
// input surface, on which the app's renderer draws each frame in a GL context shared with the view's.
package encoder;

import android.media.MediaCodecInfo;
import android.media.MediaFormat;
import android.opengl.EGLContext;
import android.opengl.GLES20;
import android.view.Surface;

import java.io.IOException;

import app.capture.AdaptiveFrameFilter;
import util.RenderPass;

public class FrameTarget extends MediaEncoder {
	private static final String MIME_TYPE = "video/avc";
	private final int width;
	private final int height;
	private Surface inputSurface;
	private RenderPass renderPass;
	private int textureId;
	private int pendingFrames;

	public FrameTarget(VideoWriter writer, EncoderListener listener, int width, int height, boolean flag) {
		super(writer, listener);
		this.width = width;
		this.height = height;
	}

	@Override
	void prepare() throws IOException {
		MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
		format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
		format.setInteger(MediaFormat.KEY_BIT_RATE, width * height * 6);
		format.setInteger(MediaFormat.KEY_FRAME_RATE, 25);
		format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, 1);
		configure(format);
		inputSurface = codec.createInputSurface();
		startCodec();
	}

	/** The rotation the player shows the video at, in degrees; an unknown one (-1) leaves it as drawn. */
	public void setRotation(int rotation) {
		if (rotation >= 0) {
			writer.muxer.setOrientationHint(rotation);
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** Takes the GL context of the view to share, and the texture to draw (-1: the renderer's own). */
	public synchronized void setEglContext(EGLContext sharedContext, int textureId) {
		this.textureId = textureId;
		renderPass = new RenderPass(sharedContext, inputSurface);
	}

	/** On the GL thread, after the renderer has drawn: draws its frame into the encoder's surface. */
	public synchronized void requestRender(AdaptiveFrameFilter renderer) {
		if (renderPass == null) {
			return;
		}
		int texture = textureId;
		if (texture < 0) {
			int[] bound = new int[1];
			GLES20.glGetIntegerv(GLES20.GL_TEXTURE_BINDING_2D, bound, 0);
			texture = bound[0];
		}
		renderer.renderWith(renderPass, texture);
		pendingFrames++;
		notifyAll();
	}

	@Override
	public void run() {
		boolean end = false;
		while (!end) {
			synchronized (this) {
				while (!stopping && pendingFrames == 0) {
					try {
						wait();
					} catch (InterruptedException e) {
						stopping = true;
					}
				}
				end = stopping;
				pendingFrames = 0;
			}
			if (end) {
				codec.signalEndOfInputStream();
			}
			drain(end);
		}
		synchronized (this) {
			if (renderPass != null) {
				renderPass.release();
				renderPass = null;
			}
		}
		release();
	}
}
