/*
 * Checks both ways a colour reaches a ColorToneFilter's nine-float tones array, laid out as
 * shadow, midtone and highlight RGB: a touch on the ColorToneItem's first colour bar, and
 * TintEffect.setTintColor.
 */
package app.filter21;

import static org.junit.Assert.assertArrayEquals;

import android.content.Context;
import android.view.MotionEvent;
import android.widget.LinearLayout;

import com.welvenor.cartoonpro.utils.ColorSeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.filter5.ColorToneItem;
import tint.TintEffect;

@RunWith(RobolectricTestRunner.class)
public class ColorToneTest {

    @Test
    public void colourChosenOnABarReachesTheFilterAsRgb() {
        Context context = RuntimeEnvironment.getApplication();
        ColorToneItem item = new ColorToneItem(context);
        LinearLayout layout = new LinearLayout(context);
        item.addControls(context, layout);
        ColorSeekBar highlightBar = (ColorSeekBar) layout.getChildAt(0);
        // The bar needs a laid-out width before a touch maps to a colour; 800 wide with eight
        // colours gives 100 pixels each, so x = 150 lands in the second.
        highlightBar.layout(0, 0, 800, 50);
        // the second of the bar's eight colours, #F44336
        highlightBar.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 150, 25, 0));
        // Expected channels are the colour's bytes divided by 255, the 0 to 1 form tones holds;
        // shadow and midtone stay at 1 because only the highlight bar was touched.
        float r = 0xF4 / 255f, g = 0x43 / 255f, b = 0x36 / 255f;
        // shadow, midtone, highlight
        assertArrayEquals(new float[]{1, 1, 1, 1, 1, 1, r, g, b}, ((ColorToneFilter) item.getFilter()).tones, 1e-6f);

        // The tint item's colour bar comes after its settings bars, whose inflater has a hidden name.
        TintEffect tint = new TintEffect(context);
        // Integers from 0 to 255 go in, and the filter stores them in the same 0 to 1 form.
        tint.setTintColor(0xF4, 0x43, 0x36);
        // One colour fills all three tone slots.
        assertArrayEquals(new float[]{r, g, b, r, g, b, r, g, b}, ((ColorToneFilter) tint).tones, 1e-6f);
    }
}
