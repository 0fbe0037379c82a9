/*
 * Renders one frame offscreen on request and saves it as a bitmap. requestCapture stores the
 * orientation mode and raises a flag. onTextureReady sizes each frame so its shorter side is 1080
 * pixels, swapping the sides for odd modes. If the flag is set, capture draws into its own
 * framebuffer, reads the pixels back, reorders their channels and passes the bitmap to the
 * CameraActivity context. setup and release create and delete the framebuffer, the color texture
 * and the depth renderbuffer.
 */
package app.capture;

import android.content.Context;
import android.graphics.Bitmap;
import android.opengl.GLES20;

import com.welvenor.cartoonpro.CameraActivity;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.FloatBuffer;
import java.nio.IntBuffer;

import app.common.ScreenUtils;

import app.egl.EglSurfaceBase;

import render.BaseRenderer;

import surface.SurfaceListener;

import texture.Texture;

public class PhotoCaptureFilter extends BaseRenderer implements SurfaceListener {
    String captureName;
    protected int[] framebufferIds;
    protected int[] renderbufferIds;
    protected int[] textureIds;
    private Context context;
    int mode = 1;
    boolean captureRequested = false;
    public PhotoCaptureFilter(Context context) {
        this.context = context;
        // Four sets of texture coordinates, each holding four (s, t) pairs of 4-byte floats, so 32
        // bytes per set. Direct buffers in native byte order are used because GL reads them
        // outside the Java heap.
        this.texCoordBuffers = new FloatBuffer[4];
        texCoordBuffers[0] = ByteBuffer.allocateDirect(32).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffers[0].put(new float[]{0, 1.0f, 1.0f, 1.0f, 0, 0, 1.0f, 0});
        texCoordBuffers[0].position(0);
        texCoordBuffers[1] = ByteBuffer.allocateDirect( 32 ).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffers[1].put(new float[]{1.0f, 1.0f, 1.0f, 0, 0, 1.0f, 0, 0});
        texCoordBuffers[1].position(0);
        texCoordBuffers[2] = ByteBuffer.allocateDirect( 32 ).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffers[2].put(new float[]{1.0f, 0, 0, 0, 1.0f, 1.0f, 0, 1.0f});
        texCoordBuffers[2].position(0);
        texCoordBuffers[3] = ByteBuffer.allocateDirect( 32 ).order(ByteOrder.nativeOrder()).asFloatBuffer();
        texCoordBuffers[3].put(new float[]{0, 0, 0, 1.0f, 1.0f, 0, 1.0f, 1.0f});
        texCoordBuffers[3].position(0);
    }
    /**
     * Deletes any previous framebuffer, texture and renderbuffer, then builds a framebuffer at the
     * current width and height with an RGBA color texture and a 16-bit depth buffer. It throws if
     * GL reports the framebuffer incomplete, and it leaves the new framebuffer bound.
     */
    private void allocateBuffers() {
        int[] framebuffers = this.framebufferIds;
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            this.framebufferIds = null;
        }
        int[] textures = this.textureIds;
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            this.textureIds = null;
        }
        int[] renderbuffers = this.renderbufferIds;
        if (renderbuffers != null) {
            GLES20.glDeleteRenderbuffers(1, renderbuffers, 0);
            this.renderbufferIds = null;
        }
        this.framebufferIds = new int[1];
        this.textureIds = new int[1];
        this.renderbufferIds = new int[1];
        GLES20.glGenFramebuffers(1, this.framebufferIds, 0);
        GLES20.glGenRenderbuffers(1, this.renderbufferIds, 0);
        GLES20.glGenTextures(1, this.textureIds, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, this.textureIds[0]);
        GLES20.glTexImage2D(GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, getWidth(), getHeight(), 0, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_S, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_WRAP_T, GLES20.GL_CLAMP_TO_EDGE);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MAG_FILTER, GLES20.GL_LINEAR);
        GLES20.glTexParameteri(GLES20.GL_TEXTURE_2D, GLES20.GL_TEXTURE_MIN_FILTER, GLES20.GL_LINEAR);
        GLES20.glFramebufferTexture2D(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_TEXTURE_2D, this.textureIds[0], 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, this.renderbufferIds[0]);
        GLES20.glRenderbufferStorage(GLES20.GL_RENDERBUFFER, GLES20.GL_DEPTH_COMPONENT16, getWidth(), getHeight());
        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, this.renderbufferIds[0]);
        int glCheckFramebufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (glCheckFramebufferStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException(this + EglSurfaceBase.decode("") + glCheckFramebufferStatus + ScreenUtils.xorDecode("") + GLES20.glGetError());
        }
    }
    /**
     * Only records the request; the frame is drawn and saved on the next call to capture.
     */
    public void requestCapture(String name, int mode) {
        this.captureName = name;
        this.captureRequested = true;
        this.mode = mode;
    }

    @Override
    public void onTextureReady(int textureId, Texture texture, boolean newData) {
        this.inputTextureId = textureId;
        // The shorter side is scaled to 1080 pixels
        int width = 1080;
        int height;
        if (texture.getWidth() < texture.getHeight()) {
            // For a 720x1280 texture the width becomes 1080 and the height 1280 * 1080 / 720 =
            // 1920. A square texture takes the else branch and gives 1080x1080.
            height = (texture.getHeight() * 1080) / texture.getWidth();
        } else {
            width = (texture.getWidth() * 1080) / texture.getHeight();
            height = 1080;
        }
        // With mode 1 that 1080x1920 size becomes 1920x1080, while modes 0 and 2 keep it.
        if (mode % 2 == 1) {
            // a quarter turn swaps the picture's sides
            int side = width;
            width = height;
            height = side;
        }
        setWidth(width);
        setHeight(height);
        processFrame();

    }

    @Override
    public void release() {
        // Nulling each id array lets a later capture see framebufferIds as null and allocate
        // again.
        super.release();
        int[] framebuffers = this.framebufferIds;
        if (framebuffers != null) {
            GLES20.glDeleteFramebuffers(1, framebuffers, 0);
            this.framebufferIds = null;
        }
        int[] textures = this.textureIds;
        if (textures != null) {
            GLES20.glDeleteTextures(1, textures, 0);
            this.textureIds = null;
        }
        int[] renderbuffers = this.renderbufferIds;
        if (renderbuffers != null) {
            GLES20.glDeleteRenderbuffers(1, renderbuffers, 0);
            this.renderbufferIds = null;
        }
    }

    @Override
    public void capture() {
        if (captureRequested) {
            // The flag is cleared first, so a request is used up even when the zero-size check
            // below returns without saving.
            captureRequested = false;
            if (this.framebufferIds == null) {
                if (getWidth() == 0 || getHeight() == 0) {
                    return;
                }
                allocateBuffers();
            }
            // Binding the offscreen framebuffer makes super.capture draw into its texture and
            // makes glReadPixels read from it.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, this.framebufferIds[0]);
            // the texture coordinates of the requested orientation
            this.rotation = mode;
            super.capture();
            int pixelCount = getWidth() * getHeight();
            int[] pixels = new int[pixelCount];
            IntBuffer pixelBuffer = IntBuffer.wrap(pixels);
            pixelBuffer.position(0);
            GLES20.glReadPixels(0, 0, getWidth(), getHeight(), GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, pixelBuffer);
            // Framebuffer 0 is restored so that later drawing goes to the default target.
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0);
            // Swap the red and blue channels of the pixels read back from GL
            for (int i = 0; i < pixelCount; i++) {
                int pixel = pixels[i];
                // Alpha and green stay in place (mask 0xFF00FF00), the low byte moves to bits
                // 16-23, and bits 16-23 move to the low byte. For example, 0x11223344 becomes
                // 0x11443322. Masking with 255 drops the sign bits that >> copies in.
                pixels[i] = ((pixel << 16) & 16711680) | (pixel & -16711936) | ((pixel >> 16) & 255);
            }
            // The bitmap is built from the reordered ints and then handed to saveBitmap on the
            // context, which must be a CameraActivity or the cast throws.
            Bitmap createBitmap = Bitmap.createBitmap(pixels, getWidth(), getHeight(), Bitmap.Config.ARGB_8888);
            ((CameraActivity)context).saveBitmap(createBitmap);
        }
    }

    @Override
    protected void setup() {
        // Allocates at the width and height that are set when setup runs.
        allocateBuffers();
    }
}
