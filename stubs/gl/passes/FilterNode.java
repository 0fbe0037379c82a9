// Stand-in for the image-processing library's multi-input filter: one texture slot per input,
// drawn once every slot has received its texture for the frame.
package gl.passes;

import android.opengl.GLES20;

import java.util.ArrayList;
import java.util.List;

import texture.Texture;

public class FilterNode extends BaseFilter {
	protected final List<Texture> inputs = new ArrayList<>();
	private final int[] textures;
	private final boolean[] received;
	private final int[] textureHandles;

	public FilterNode(int count) {
		textures = new int[count];
		received = new boolean[count];
		textureHandles = new int[count];
	}

	public void setInput(Texture source, int slot) {
		while (inputs.size() <= slot) {
			inputs.add(null);
		}
		inputs.set(slot, source);
	}

	public void clearInputs() {
		inputs.clear();
		java.util.Arrays.fill(received, false);
	}

	@Override
	public void onTextureReady(int texture, Texture source, boolean newData) {
		int slot = inputs.indexOf(source);
		if (slot < 0 || slot >= textures.length) {
			return;
		}
		textures[slot] = texture;
		received[slot] = true;
		if (slot == 0) {
			setSize(source.getWidth(), source.getHeight());
		}
		for (boolean arrived : received) {
			if (!arrived) {
				return;
			}
		}
		java.util.Arrays.fill(received, false);
		inputTextureId = textures[0];
		processFrame();
	}

	@Override
	protected void onInit() {
		super.onInit();
		for (int i = 1; i < textureHandles.length; i++) {
			textureHandles[i] = GLES20.glGetUniformLocation(program, "u_Texture" + i);
		}
	}

	@Override
	protected void onDraw() {
		super.onDraw();
		for (int i = 1; i < textures.length; i++) {
			GLES20.glActiveTexture(GLES20.GL_TEXTURE0 + i);
			GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[i]);
			GLES20.glUniform1i(textureHandles[i], i);
		}
	}
}
