/*
 * Overlays a resource bitmap on the upstream frame as a two-input node, with no level parameter.
 * The bitmap is decoded once through BitmapCache and uploaded as a texture on first use. It is fed
 * to input slot 1, next to the upstream frame in slot 0.
 */
package app.filter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.common.XorDecoderH;
import gl.passes.FilterNode;
import loader.TextureLoader;
import texture.Texture;
import cache.BitmapCache;

public class TextureFilterB extends FilterNode {
    private Bitmap bitmap;
    private int textureId;

    public TextureFilterB(Context context, int resId) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, bitmap);
        }


    }

    @Override
    public void onTextureReady(int inputTextureId, Texture textureChain, boolean newData) {
        if (inputs.size() < 2 || !textureChain.equals(inputs.get(0))) {
            clearInputs();
            setInput(textureChain, 0);
            setInput(this, 1);
        }

        // The texture is uploaded lazily; release resets the id to 0, so a later frame uploads the
        // bitmap again.
        if (textureId == 0) {
            textureId = TextureLoader.loadTexture(bitmap);
        }

        super.onTextureReady(textureId, this, newData);
        super.onTextureReady(inputTextureId, textureChain, newData);
    }

    @Override
    public void release() {
        super.release();
        // Only the GL texture is deleted; the bitmap stays in the shared cache for other nodes
        // that use the same resource id.
        if (textureId != 0) {
            int[] textures = new int[]{textureId};
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
    }

    @Override
    protected String getShaderSource() {
     return XorDecoderH.xorDecode("")
     ;
    }

}
