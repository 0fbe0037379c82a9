/*
 * Checks that a LutPresetChain reports its LUT presets on the bars' scale and forwards bar values
 * to its lutFilter, and that a chain handed to FrameSource.addFilterToDestroy is released exactly
 * once over the next frames.
 */
package app.shader;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.filter5.FilterItem;
import render.FrameSource;

@RunWith(RobolectricTestRunner.class)
public class LutPresetChainTest {

    @Test
    public void barValuesReachTheLutOnColorAdjustFiltersScale() {
        LutPresetChain chain = new LutPresetChain(RuntimeEnvironment.getApplication());
        // the chain sets contrast 2.0 and saturation 1.6 on its LUT; the bars read them as 10 and 16
        assertEquals(10f, chain.getParam(FilterItem.CONTRAST_KEY), 1e-4f);
        assertEquals(16f, chain.getParam(FilterItem.SATURATION_KEY), 1e-4f);
        chain.setParam(FilterItem.BRIGHTNESS_KEY, 7f);
        // Brightness 7 reads back as 7 from lutFilter itself.
        assertEquals(7f, chain.lutFilter.getParam(FilterItem.BRIGHTNESS_KEY), 1e-4f);
    }

    @Test
    public void aDroppedChainIsReleasedOnThePipelinesNextFrame() {
        int[] released = {0};
        LutPresetChain chain = new LutPresetChain(RuntimeEnvironment.getApplication()) {
            @Override
            public void release() {
                released[0]++;
                super.release();
            }
        };
        FrameSource pipeline = new FrameSource();
        // The surface is created and sized before any frame is drawn; null is passed for the GL
        // arguments.
        pipeline.onSurfaceCreated(null, null);
        pipeline.onSurfaceChanged(null, 64, 48);
        pipeline.addFilterToDestroy(chain);
        // addFilterToDestroy does not release the chain at once; that waits for a frame.
        assertEquals(0, released[0]);
        pipeline.onDrawFrame(null);
        pipeline.onDrawFrame(null);
        // Two frames but one release: the chain is released only once after it is dropped.
        assertEquals(1, released[0]);
    }
}
