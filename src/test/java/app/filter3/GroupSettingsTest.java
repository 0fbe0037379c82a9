/*
 * Builds a CartoonFilterGroup with highQuality off and a blended ColorAdjustGroup, and checks that
 * the first drops fuzziness while the second keeps the saturation set on it.
 */
package app.filter3;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.welvenor.cartoonpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.cartoon2.CartoonFilterGroup;
import app.filter5.FilterItem;
import config.RenderSettings;

/** The groups take their settings in each form they are built in. */
@RunWith(RobolectricTestRunner.class)
public class GroupSettingsTest {

    @Test
    public void theLowQualityCartoonGroupHasNoFuzzinessAndTheBlendedGroupKeepsItsSaturation() {
        Context context = RuntimeEnvironment.getApplication();
        // Set before the group is built; the field is static, so it stays false for anything later
        // in the same process unless reset.
        RenderSettings.highQuality = false;
        CartoonFilterGroup cartoon = new CartoonFilterGroup(context, R.drawable.lut_amaro);
        cartoon.setParam(FilterItem.FUZZINESS_KEY, 3f);
        // Setting 3 reads back 0, so in this form fuzziness is not kept.
        assertEquals(0f, cartoon.getParam(FilterItem.FUZZINESS_KEY), 0f);
        ColorAdjustGroup blended = new ColorAdjustGroup(context, R.drawable.pencil, 1, FilterItem.SCALE, true, 2);
        blended.setParam(FilterItem.SATURATION_KEY, 4f);
        // The last constructor arguments, true and 2, choose the blended form whose saturation
        // must read back as set.
        assertEquals(4f, blended.getParam(FilterItem.SATURATION_KEY), 0.001f);
    }
}
