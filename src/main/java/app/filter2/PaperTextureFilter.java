/*
 * Overlays a paper texture on each frame as a two-input filter. Input 0 is the incoming frame and
 * input 1 is the paper texture, which the node supplies to itself. The bitmap is decoded once per
 * resource id and shared through BitmapCache. The GL texture is uploaded on the first frame and
 * deleted on release.
 */
package app.filter2;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import gl.passes.FilterNode;

import texture.Texture;

import loader.TextureLoader;

import cache.BitmapCache;

import app.egl.XorDecoderA;

public class PaperTextureFilter extends FilterNode {
    private Bitmap paperBitmap;
    private int textureId;

    public PaperTextureFilter(Context context, int resId) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // The bitmap is decoded at its stored size without density scaling, in 16-bit RGB_565.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        paperBitmap = BitmapCache.getInstance().get(resId);
        if (paperBitmap == null) {
            paperBitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, paperBitmap);
        }
    }

    @Override
    public void onTextureReady(int inputTextureId, Texture sourceTexture, boolean newData) {
        // The source goes to input 0, the paper texture to input 1
        if (inputs.size() < 2 || !sourceTexture.equals(inputs.get(0))) {
            clearInputs();
            setInput(sourceTexture, 0);
            setInput(this, 1);
        }
        if (textureId == 0){
            textureId = TextureLoader.loadTexture(paperBitmap);
        }
        // The paper texture is delivered first, with this node as its source, and the frame itself
        // follows.
        super.onTextureReady(textureId, this, newData);
        super.onTextureReady(inputTextureId,sourceTexture, newData);
    }

    @Override
    public void release() {
        super.release();
        if (textureId != 0) {
            GLES20.glDeleteTextures(1, new int[]{textureId}, 0);
            // Zeroing the id makes the next frame upload the cached bitmap again.
            textureId = 0;
        }
    }

    @Override
    protected String getShaderSource() {
        return XorDecoderA.decode("");
    }
}
