/*
 * Blends an incoming frame with a fixed matte image as a two-input GPU pass. The constructor
 * decodes the matte drawable once. The decoded bitmap is shared through BitmapCache, keyed by
 * resource id. On each frame the matte is uploaded as a GL texture if needed, and both textures
 * are handed to the base node. release deletes that texture.
 */
package app.cartoon2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.egl.XorDecoderB;

import cache.BitmapCache;

import gl.passes.FilterNode;

import texture.Texture;

import loader.TextureLoader;

public class MatteFilter extends FilterNode {
    private Bitmap matteBitmap;
    private int textureId;

    public MatteFilter(Context context, int matte) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turning off scaling keeps the bitmap at the resource's pixel size instead of the screen
        // density. RGB_565 stores each pixel in 16 bits with no alpha.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        // Other MatteFilter instances built from the same resource id reuse the cached bitmap
        // instead of decoding it again.
        this.matteBitmap = BitmapCache.getInstance().get(matte);
        if (this.matteBitmap == null) {
            this.matteBitmap = BitmapFactory.decodeResource(context.getResources(), matte, options);
            BitmapCache.getInstance().put(matte, this.matteBitmap);
        }
    }

    @Override // gl.passes.FilterNode
    public void onTextureReady(int texture, Texture source, boolean newData) {
        // Rebind inputs: slot 0 is the incoming source, slot 1 is the matte texture.
        if (inputs.size() < 2 || !source.equals(inputs.get(0))) {
            clearInputs();
            setInput(source, 0);
            setInput(this, 1);
        }
        // A textureId of 0 means no upload yet. The upload happens on the first frame, and the id
        // is reused after that.
        if (this.textureId == 0) {
            this.textureId = TextureLoader.loadTexture(this.matteBitmap);
        }
        // The matte texture is delivered under this node before the source texture is forwarded.
        super.onTextureReady(this.textureId, this, newData);
        super.onTextureReady(texture, source, newData);
    }

    @Override // gl.passes.FilterNode
    public void release() {
        super.release();
        int i = this.textureId;
        if (i != 0) {
            GLES20.glDeleteTextures(1, new int[]{i}, 0);
            // Resetting to 0 makes a later onTextureReady upload the matte again.
            this.textureId = 0;
        }
    }

    @Override // gl.passes.FilterNode
    protected String getShaderSource() {
        return XorDecoderB.decode("");
    }
}
