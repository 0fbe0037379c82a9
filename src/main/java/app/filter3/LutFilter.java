/*
 * Recolours a picture through a lookup texture decoded from a drawable and kept in BitmapCache.
 * The constructor only decodes the bitmap. The GL texture is made on the first onDraw, when a GL
 * context is current, and deleted by release, which also clears lutTexture so a later draw uploads
 * it again. The five float settings are stored in values in NAMES order, looked up in onInit and
 * uploaded on every draw, so setters take effect on the next frame. The defaults (intensity 1,
 * scale 1, offset 0, no flattening, no grain) give a plain lookup.
 */
package app.filter3;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.opengl.GLES20;

import cache.BitmapCache;
import loader.TextureLoader;

/**
 * Colour lookup through a lut_* drawable (8x8 tiles of 64 levels), after a scale and offset of the
 * input; then colour flattening, grain, and the contrast, brightness and saturation of ColorAdjustFilter.
 */
public class LutFilter extends ColorAdjustFilter {
    private static final String SHADER = "precision mediump float;\n"
            + "uniform sampler2D u_Texture0;\n"
            + "uniform sampler2D u_Texture1;\n"
            + "uniform float u_Saturation;\n"
            + "uniform float u_Contrast;\n"
            + "uniform float u_Brightness;\n"
            + "uniform float u_Intensity;\n"
            + "uniform float u_Scale;\n"
            + "uniform float u_Offset;\n"
            + "uniform float u_Strength;\n"
            + "uniform float u_Grain;\n"
            + "varying vec2 v_TexCoord;\n"
            + "void main() {\n"
            + "  vec4 color = texture2D(u_Texture0, v_TexCoord);\n"
            + "  vec3 rgb = clamp(color.rgb * u_Scale + u_Offset, 0.0, 1.0);\n"
            + "  float blue = rgb.b * 63.0;\n"
            + "  vec2 q1 = vec2(mod(floor(blue), 8.0), floor(floor(blue) / 8.0));\n"
            + "  vec2 q2 = vec2(mod(ceil(blue), 8.0), floor(ceil(blue) / 8.0));\n"
            + "  vec2 t = 0.5 / 512.0 + (0.125 - 1.0 / 512.0) * rgb.rg;\n"
            + "  vec3 lut = mix(texture2D(u_Texture1, q1 * 0.125 + t).rgb, texture2D(u_Texture1, q2 * 0.125 + t).rgb,\n"
            + "      fract(blue));\n"
            + "  rgb = mix(rgb, lut, u_Intensity);\n"
            + "  rgb = mix(rgb, floor(rgb * 6.0 + 0.5) / 6.0, u_Strength);\n"
            + "  rgb += (fract(sin(dot(v_TexCoord, vec2(12.9898, 78.233))) * 43758.5453) - 0.5) * u_Grain;\n"
            + "  rgb = (rgb - 0.5) * u_Contrast + 0.5 + u_Brightness;\n"
            + "  float l = dot(rgb, vec3(0.299, 0.587, 0.114));\n"
            + "  gl_FragColor = vec4(clamp(mix(vec3(l), rgb, u_Saturation), 0.0, 1.0), color.a);\n"
            + "}\n";
    /**
     * These must stay in the same order as values; onInit and onDraw pair them by index.
     */
    private static final String[] NAMES = {"u_Intensity", "u_Scale", "u_Offset", "u_Strength", "u_Grain"};

    /**
     * Can be shared with other LutFilters of the same resource through the cache, so release
     * deletes only the GL texture and never touches the bitmap.
     */
    private final Bitmap lutBitmap;
    /**
     * A value of 0 means no texture is loaded yet; onDraw uploads when it sees 0.
     */
    private int lutTexture;
    private int lutLocation;
    private final int[] locations = new int[NAMES.length];
    // intensity, scale, offset, strength, grain
    private final float[] values = {1.0f, 1.0f, 0.0f, 0.0f, 0.0f};

    public LutFilter(Context context, int resId) {
        // On a cache miss the bitmap is decoded once and stored, so later filters for the same
        // resId reuse it.
        Bitmap bitmap = BitmapCache.getInstance().get(resId);
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(context.getResources(), resId);
            BitmapCache.getInstance().put(resId, bitmap);
        }
        lutBitmap = bitmap;
    }

    /** How much of the looked-up colour replaces the input's. */
    public void setIntensity(float intensity) {
        values[0] = intensity;
    }

    public void setLutStrength(float strength) {
        values[0] = strength;
    }

    public void setScale(float scale) {
        values[1] = scale;
    }

    public void setOffset(float offset) {
        values[2] = offset;
    }

    /** How far the colours are flattened to a few levels. */
    public void setStrength(float strength) {
        // The shader rounds to sevenths of a step, floor(rgb * 6 + 0.5) / 6, giving seven levels
        // from 0 to 1; with strength 1, a 0.3 channel becomes 2/6, about 0.333.
        values[3] = strength;
    }

    public void setGrainStrength(float grain) {
        // Grain adds a per-pixel value from a sine hash of the coordinate, in the range plus or
        // minus half the grain.
        values[4] = grain;
    }

    @Override
    protected String getShaderSource() {
        return SHADER;
    }

    @Override
    protected void onInit() {
        super.onInit();
        // The lookup sampler's location is taken once the program built by super.onInit exists.
        lutLocation = GLES20.glGetUniformLocation(program, "u_Texture1");
        for (int i = 0; i < NAMES.length; i++) {
            locations[i] = GLES20.glGetUniformLocation(program, NAMES[i]);
        }
    }

    @Override
    protected void onDraw() {
        super.onDraw();
        if (lutTexture == 0) {
            // The texture is uploaded lazily here, because a GL context is needed.
            lutTexture = TextureLoader.loadTexture(lutBitmap);
        }
        // Unit 1 is used so that unit 0 keeps the input picture. In the shader, blue * 63 chooses
        // two of the 64 tiles: blue 0.5 gives 31.5, tile 31 (column 7, row 3) and tile 32 (column
        // 0, row 4), mixed half and half. Red and green choose the spot inside a tile, inset by
        // half a texel of a 512-wide image.
        GLES20.glActiveTexture(GLES20.GL_TEXTURE1);
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, lutTexture);
        GLES20.glUniform1i(lutLocation, 1);
        for (int i = 0; i < NAMES.length; i++) {
            GLES20.glUniform1f(locations[i], values[i]);
        }
    }

    @Override
    public void release() {
        super.release();
        if (lutTexture != 0) {
            GLES20.glDeleteTextures(1, new int[]{lutTexture}, 0);
            lutTexture = 0;
        }
    }
}
