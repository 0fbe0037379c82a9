/*
 * Overlays a resource bitmap on the upstream frame as a two-input node. The bitmap is decoded once
 * per resource id and shared through BitmapCache. Its GL texture is uploaded on the first
 * onTextureReady call and deleted in release. Slot 0 holds the upstream chain and slot 1 holds
 * this node, which carries the bitmap texture.
 */
package app.filter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.egl.EglCore;
import gl.passes.FilterNode;
import loader.TextureLoader;
import texture.Texture;
import cache.BitmapCache;
import app.egl.XorDecoderC;

public class TextureFilterA extends FilterNode {
    private Bitmap bitmap;
    private int textureId;
    float offset;

    public TextureFilterA(Context context, int resId, int level) {
        super(2);
        BitmapFactory.Options options = new BitmapFactory.Options();
        // Turns off density scaling and uses RGB_565, which has no alpha channel; these options
        // only apply on a cache miss, because a cached bitmap is reused as it is.
        options.inScaled = false;
        options.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId, options);
            BitmapCache.getInstance().put(resId, bitmap);
        }
        // The level is stored as a float and spliced into the shader text that getShaderSource
        // builds.
        this.offset = level;
    }

    @Override
    public void onTextureReady(int inputTextureId, Texture textureChain, boolean newData) {
        // Rewires on the first call, when no inputs are set yet, and again whenever a different
        // upstream chain arrives.
        if (inputs.size() < 2 || !textureChain.equals(inputs.get(0))) {
            clearInputs();
            setInput(textureChain, 0);
            setInput(this, 1);
        }

        if (textureId == 0) {
            textureId = TextureLoader.loadTexture(bitmap);
        }

        // Delivers the bitmap texture, with this node as its source, before passing on the
        // upstream frame, which matches slots 1 and 0 as set above.
        super.onTextureReady(textureId, this, newData);
        super.onTextureReady(inputTextureId, textureChain, newData);
    }

    @Override
    public void release() {
        super.release();
        if (textureId != 0) {
            int[] textures = new int[]{textureId};
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
    }

    @Override
    protected String getShaderSource() {
        return XorDecoderC.decode("")+offset+EglCore.unscramble("")+
                XorDecoderC.decode("")+EglCore.unscramble("")+
                XorDecoderC.decode("")+1+EglCore.unscramble("")+
                XorDecoderC.decode("")+1+EglCore.unscramble("") +
                XorDecoderC.decode("")+1+EglCore.unscramble("") +
                XorDecoderC.decode("")+1+EglCore.unscramble("")
                ;
    }

}
