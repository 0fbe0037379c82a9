// Stand-in for the image-processing library's external-image inputs (camera, video): frames arrive
// in a SurfaceTexture bound to an OES texture, and are drawn into this source's frame buffer.
package texture;

import android.graphics.SurfaceTexture;
import android.opengl.GLES11Ext;
import android.opengl.GLES20;

import output.ImageProcessingView;

public abstract class ExternalTexture extends Texture implements SurfaceTexture.OnFrameAvailableListener {
	private static final String EXTERNAL_SHADER =
			"#extension GL_OES_EGL_image_external : require\n"
			+ "precision mediump float;\n"
			+ "uniform samplerExternalOES u_Texture0;\n"
			+ "varying vec2 v_TexCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
			+ "}\n";

	protected final ImageProcessingView view;
	protected SurfaceTexture surfaceTexture;

	protected ExternalTexture(ImageProcessingView view) {
		this.view = view;
		textureTarget = GLES11Ext.GL_TEXTURE_EXTERNAL_OES;
	}

	@Override
	protected String getShaderSource() {
		return EXTERNAL_SHADER;
	}

	/** Creates the OES texture and its SurfaceTexture on the GL thread, then hands it on. */
	@Override
	protected void configure() {
		super.configure();
		int[] texture = new int[1];
		GLES20.glGenTextures(1, texture, 0);
		GLES20.glBindTexture(textureTarget, texture[0]);
		GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
		GLES20.glTexParameteri(textureTarget, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
		inputTextureId = texture[0];
		surfaceTexture = new SurfaceTexture(inputTextureId);
		surfaceTexture.setOnFrameAvailableListener(this);
		onSurfaceTextureCreated(surfaceTexture);
	}

	protected abstract void onSurfaceTextureCreated(SurfaceTexture surfaceTexture);

	@Override
	public void processFrame() {
		if (surfaceTexture != null) {
			surfaceTexture.updateTexImage();
		}
		super.processFrame();
	}

	@Override
	public void onFrameAvailable(SurfaceTexture surfaceTexture) {
		view.requestRender();
	}

	@Override
	public void release() {
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
			GLES20.glDeleteTextures(1, new int[]{inputTextureId}, 0);
		}
		super.release();
	}
}
