// Stand-in for the video-recording library's video track encoder. (skeleton: completed by the camera issue)
package encoder;

import android.opengl.EGLContext;

public class FrameTarget extends MediaEncoder {
	public FrameTarget(VideoWriter writer, EncoderListener listener, int width, int height, boolean flag) {
	}

	/** Takes the GL context of the view to share, and the texture to draw. */
	public void setEglContext(EGLContext sharedContext, int textureId) {
	}
}
