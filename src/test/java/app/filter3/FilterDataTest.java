/*
 * Checks the filters' data without drawing a frame. The coal and sketch items must start their
 * source at brightness 0 with the white-mixing shader. Each lookup-table drawable must map every
 * colour to itself, each gradient ramp must rise in luminance from dark to light, and the
 * vignette's smoothstep edges must be in order. shader reads the protected getShaderSource through
 * reflection.
 */
package app.filter3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import com.welvenor.cartoonpro.R;

import java.lang.reflect.Method;
import java.util.Random;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.filter5.CoalItem;
import app.filter5.FilterItem;
import app.filter5.SketchItem;
import effect.VignetteFilter;
import render.BaseRenderer;

/** The filters' own data and shaders give a picture that follows the input. */
@RunWith(RobolectricTestRunner.class)
public class FilterDataTest {
    private final Context context = RuntimeEnvironment.getApplication();

    private static String shader(BaseRenderer renderer) throws Exception {
        // The method is looked up on BaseRenderer itself; invoke still dispatches to the
        // subclass's override, so each filter's own shader comes back.
        Method method = BaseRenderer.class.getDeclaredMethod("getShaderSource");
        method.setAccessible(true);
        return (String) method.invoke(renderer);
    }

    @Test
    public void coalAndSketchMergeTheirDrawingWithAWhiteSourceAtTheirPreset() throws Exception {
        for (FilterItem item : new FilterItem[]{new CoalItem(context), new SketchItem(context)}) {
            ColorAdjustGroup group = (ColorAdjustGroup) item.getFilter();
            // Brightness 0 makes the source pure white, which leaves the merged drawing unchanged.
            assertEquals(0f, group.brightness, 0f);
            // the amount of the picture's colour mixes the source from white, so 0 leaves the drawing as it is
            assertTrue(shader(group.sourceFilter).contains("mix(vec3(1.0), color.rgb, u_Brightness)"));
        }
    }

    @Test
    public void everyColourTableMapsEachColourToItself() {
        // A fixed seed keeps the 200 sampled colours the same on every run.
        Random random = new Random(7);
        for (int id : new int[]{R.drawable.lut_amaro, R.drawable.lut_fall, R.drawable.lut_malako,
                R.drawable.lut_vamvaki, R.drawable.lut_vintage, R.drawable.fairy_tale}) {
            Bitmap lut = BitmapFactory.decodeResource(context.getResources(), id);
            // A 512 square holds 64 tiles of 64x64, eight to a row, one for each blue level.
            assertEquals(512, lut.getWidth());
            assertEquals(512, lut.getHeight());
            for (int i = 0; i < 200; i++) {
                int r = random.nextInt(256), g = random.nextInt(256), b = random.nextInt(256);
                // as LutFilter reads it: tile (b mod 8, b div 8) of blue level b, red across and green down
                int blue = Math.round(b * 63 / 255f);
                int pixel = lut.getPixel(blue % 8 * 64 + Math.round(r * 63 / 255f),
                        blue / 8 * 64 + Math.round(g * 63 / 255f));
                // A tolerance of 3 covers the rounding of 256 levels onto 64 cells, about 2 levels
                // at worst.
                assertEquals(r, Color.red(pixel), 3);
                assertEquals(g, Color.green(pixel), 3);
                assertEquals(b, Color.blue(pixel), 3);
            }
        }
    }

    @Test
    public void gradientMapsRunFromDarkToLight() {
        for (int id : new int[]{R.drawable.grad_aviator, R.drawable.grad_obama}) {
            Bitmap ramp = BitmapFactory.decodeResource(context.getResources(), id);
            // Starting at -1 lets the first pixel pass, as luminance is never below 0.
            float previous = -1;
            for (int x = 0; x < ramp.getWidth(); x++) {
                float luminance = Color.luminance(ramp.getPixel(x, 0));
                assertTrue(luminance >= previous);
                previous = luminance;
            }
            // Beyond rising, the ramp must start below 0.1 and, going by the last pixel the loop
            // read, end above 0.7.
            assertTrue(Color.luminance(ramp.getPixel(0, 0)) < 0.1f);
            assertTrue(previous > 0.7f);
        }
    }

    @Test
    public void vignetteSmoothstepEdgesAscend() throws Exception {
        // Only the first smoothstep whose two edges are plain numbers is checked, and the pattern
        // expects a space after each comma.
        Matcher edges = Pattern.compile("smoothstep\\(([0-9.]+), ([0-9.]+),").matcher(shader(new VignetteFilter()));
        assertTrue(edges.find());
        // GLSL leaves smoothstep undefined when the first edge is not below the second.
        assertTrue(Float.parseFloat(edges.group(1)) < Float.parseFloat(edges.group(2)));
    }
}
