package blur;

import android.opengl.GLES20;
import gl.passes.FilterNode;
import app.egl.XorDecoderA;

public class GaussianBlurProgram extends FilterNode {
	
    /** Gaussian sigma */
	private float sigma;
	/** Sigma shader uniform location */
	private int sigmaLocation;

	int spareIndex = 0;
	
    /** Class constructor */
	public GaussianBlurProgram() {
		super(2);
	}
	
    public float getSigma() {
		return sigma;
	}

	public void setSigma(float sigma) {
		this.sigma = sigma;
	}

	@Override
	public void capture() {
		super.capture();
	}

    /** Returns the pass shader source */
	@Override
	protected String getShaderSource() {
		return XorDecoderA.decode("");
	}

	@Override
	protected void onInit() {
		super.onInit();

		// Find shader variables location
		sigmaLocation = GLES20.glGetUniformLocation(program, "u_Sigma");
	}

    @Override
	protected void onDraw() {
		super.onDraw();

		// Upload sigma
		GLES20.glUniform1f(sigmaLocation, sigma);
	}
}
