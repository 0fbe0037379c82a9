// Stand-in for the image-processing library's renderer base (project.android.imageprocessing):
// a GL program host that draws its input texture over a full-screen quad at its size.
package render;

import android.opengl.GLES20;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;

public abstract class BaseRenderer {
	protected static final String VERTEX_SHADER =
			"attribute vec4 a_Position;\n"
			+ "attribute vec2 a_TexCoord;\n"
			+ "varying vec2 v_TexCoord;\n"
			+ "void main() {\n"
			+ "  v_TexCoord = a_TexCoord;\n"
			+ "  gl_Position = a_Position;\n"
			+ "}\n";
	protected static final String PASS_THROUGH_SHADER =
			"precision mediump float;\n"
			+ "uniform sampler2D u_Texture0;\n"
			+ "varying vec2 v_TexCoord;\n"
			+ "void main() {\n"
			+ "  gl_FragColor = texture2D(u_Texture0, v_TexCoord);\n"
			+ "}\n";

	protected int program;
	protected int inputTextureId;
	/** Texture coordinates by rotation index (0: as is). */
	protected FloatBuffer[] texCoordBuffers;
	protected int rotation = 0;
	protected int textureTarget = GLES20.GL_TEXTURE_2D;
	protected int positionHandle;
	protected int texCoordHandle;
	protected int textureHandle;
	private final FloatBuffer vertexBuffer;
	private int width;
	private int height;
	private boolean initialised;
	private boolean sizeChanged;

	public BaseRenderer() {
		vertexBuffer = floatBuffer(new float[]{-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f});
		texCoordBuffers = new FloatBuffer[]{floatBuffer(new float[]{0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f})};
	}

	protected static FloatBuffer floatBuffer(float[] values) {
		FloatBuffer buffer = ByteBuffer.allocateDirect(values.length * 4).order(ByteOrder.nativeOrder()).asFloatBuffer();
		buffer.put(values).position(0);
		return buffer;
	}

	public void setSize(int width, int height) {
		setWidth(width);
		setHeight(height);
	}

	public void setWidth(int width) {
		if (this.width != width) {
			this.width = width;
			sizeChanged = true;
		}
	}

	public void setHeight(int height) {
		if (this.height != height) {
			this.height = height;
			sizeChanged = true;
		}
	}

	public int getWidth() {
		return width;
	}

	public int getHeight() {
		return height;
	}

	/** The fragment shader; the default passes the input through. */
	protected String getShaderSource() {
		return PASS_THROUGH_SHADER;
	}

	/** Looks up the program's locations once it is linked. */
	protected void onInit() {
		positionHandle = GLES20.glGetAttribLocation(program, "a_Position");
		texCoordHandle = GLES20.glGetAttribLocation(program, "a_TexCoord");
		textureHandle = GLES20.glGetUniformLocation(program, "u_Texture0");
	}

	/** Binds the input and the quad, and uploads the uniforms, before each draw. */
	protected void onDraw() {
		GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
		GLES20.glBindTexture(textureTarget, inputTextureId);
		GLES20.glUniform1i(textureHandle, 0);
		GLES20.glVertexAttribPointer(positionHandle, 2, GLES20.GL_FLOAT, false, 0, vertexBuffer);
		GLES20.glEnableVertexAttribArray(positionHandle);
		FloatBuffer texCoords = texCoordBuffers[rotation < texCoordBuffers.length ? rotation : 0];
		GLES20.glVertexAttribPointer(texCoordHandle, 2, GLES20.GL_FLOAT, false, 0, texCoords);
		GLES20.glEnableVertexAttribArray(texCoordHandle);
	}

	/** Builds the program; runs on the GL thread before the first frame. */
	protected void configure() {
		program = GLES20.glCreateProgram();
		GLES20.glAttachShader(program, compile(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER));
		GLES20.glAttachShader(program, compile(GLES20.GL_FRAGMENT_SHADER, getShaderSource()));
		GLES20.glLinkProgram(program);
		onInit();
		initialised = true;
	}

	private static int compile(int type, String source) {
		int shader = GLES20.glCreateShader(type);
		GLES20.glShaderSource(shader, source);
		GLES20.glCompileShader(shader);
		return shader;
	}

	/** Called when the size has changed, before drawing. */
	protected void setup() {
	}

	/** One draw step: the input through the program into the bound frame buffer. */
	public void capture() {
		GLES20.glUseProgram(program);
		GLES20.glViewport(0, 0, width, height);
		GLES20.glClearColor(0f, 0f, 0f, 1f);
		GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT);
		onDraw();
		GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4);
	}

	public void processFrame() {
		if (!initialised) {
			configure();
		}
		if (sizeChanged) {
			sizeChanged = false;
			setup();
		}
		capture();
	}

	/** Draws the given texture into whatever surface is current. */
	public void renderTo(int textureId) {
		inputTextureId = textureId;
		processFrame();
	}

	public void release() {
		if (initialised) {
			GLES20.glDeleteProgram(program);
		}
		program = 0;
		initialised = false;
		sizeChanged = true;
	}
}
