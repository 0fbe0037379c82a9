/*
 * A two-input filter node that pairs each incoming texture with a bitmap decoded from a drawable
 * resource. The bitmap is shared through BitmapCache, keyed by resource id. It is uploaded as a GL
 * texture on the first frame and deleted in release().
 */
package app.filter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import cache.BitmapCache;

import app.egl.XorDecoderB;

import loader.TextureLoader;

import gl.passes.FilterNode;

import texture.Texture;

public class BitmapTextureFilter extends FilterNode {
    private Bitmap bitmap;
    private int textureId;

    public BitmapTextureFilter(Context context, int resId) {
        super(2);

        BitmapFactory.Options options = new BitmapFactory.Options();
        // Decodes at native resolution in 16-bit RGB; these options apply only when the cache
        // misses.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;

        this.bitmap = BitmapCache.getInstance().get(resId);
        if (this.bitmap == null) {
            this.bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, this.bitmap);
        }
    }

    @Override
    public void onTextureReady(int inputTextureId, Texture texture, boolean newData) {
        // Input 0 is the incoming texture, input 1 is this filter's own bitmap texture
        if (this.inputs.size() < 2 || !texture.equals(this.inputs.get(0))) {
            clearInputs();
            setInput(texture, 0);
            setInput(this, 1);
        }
        // Zero means the texture has not been uploaded yet or was released, so it is loaded again
        // after release().
        if (this.textureId == 0) {
            this.textureId = TextureLoader.loadTexture(this.bitmap);
        }
        // The bitmap texture is delivered as if it came from this node, and then the incoming
        // texture is forwarded.
        super.onTextureReady(this.textureId, this, newData);
        super.onTextureReady(inputTextureId, texture, newData);
    }

    @Override
    public void release() {
        super.release();
        int id = this.textureId;
        if (id != 0) {
            GLES20.glDeleteTextures(1, new int[]{id}, 0);
            this.textureId = 0;
        }
    }

    @Override
    protected String getShaderSource() {
        return XorDecoderB.decode("");
    }
}
