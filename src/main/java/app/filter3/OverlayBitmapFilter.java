/*
 * Feeds a bitmap resource and an incoming texture into a two-input filter node. The constructor
 * decodes the bitmap once per resource id through a shared cache. onTextureReady binds the source
 * to input 0 and this filter to input 1. It uploads the bitmap as a GL texture the first time,
 * then passes both textures to the base class. release deletes that texture.
 */
package app.filter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import app.common.XorDecoder;
import app.egl.XorDecoderB;
import cache.BitmapCache;
import gl.passes.FilterNode;
import texture.Texture;
import loader.TextureLoader;

public class OverlayBitmapFilter extends FilterNode {

    private Bitmap bitmap;
    float strength;
    private int textureId;

    public OverlayBitmapFilter(Context c, int resId, int strength) {

        // Slot 0 holds the incoming source and slot 1 holds the bitmap texture.
        super(2);

        BitmapFactory.Options localOptions = new BitmapFactory.Options();
        // Disabling inScaled keeps the pixel size of the resource, and RGB_565 uses 16 bits per
        // pixel with no alpha.
        localOptions.inScaled = false;
        localOptions.inPreferredConfig = Bitmap.Config.RGB_565;
        bitmap = BitmapCache.getInstance().get(resId);
        // On a cache miss the bitmap is decoded and stored, so later instances with the same resId
        // reuse it.
        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(c.getResources(), resId, localOptions);
            BitmapCache.getInstance().put(resId, bitmap);
        }

        // The int is widened to float, so when spliced into shader text, 3 prints as "3.0".
        this.strength = strength;
    }

    @Override
    public void onTextureReady(int texture, Texture source, boolean newData) {

        // Rebind the inputs when the source is not the first one
        if (this.inputs.size() < 2 || !source.equals(this.inputs.get(0))) {
            clearInputs();
            setInput(source,0);
            setInput(this,1);
        }

        // Zero marks a texture that has not been uploaded yet, so the upload happens on the first
        // frame.
        if (textureId == 0) {
            textureId = TextureLoader.loadTexture(bitmap);
        }

        // The bitmap is reported with this filter as its source, which matches input slot 1.
        super.onTextureReady(textureId, this, newData);
        super.onTextureReady(texture, source, newData);

    }

    @Override
    public void release() {

        super.release();

        if( textureId != 0 ){
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            // Resetting to zero means a later onTextureReady uploads the bitmap again.
            textureId = 0;
        }
    }

    @Override
    protected String getShaderSource() {
        String decode = XorDecoderB.decode("") +
                strength +
                XorDecoder.xorDecode("") +
                XorDecoderB.decode("") + XorDecoder.xorDecode("") +
                XorDecoderB.decode("") + 1 + XorDecoder.xorDecode("") +
                XorDecoderB.decode("") + 1 + XorDecoder.xorDecode("") +
                XorDecoderB.decode("") + 1 + XorDecoder.xorDecode("") +
                XorDecoderB.decode("") + 1 + XorDecoder.xorDecode("");
        return decode;
    }
}
