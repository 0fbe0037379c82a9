/*
 * Drives RatePrompt on the Robolectric application: counting the first launch shows no dialog, and
 * an explicit showRateDialog then builds one whose layout holds four views.
 */
package app.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Dialog;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class RatePromptTest {

    @Test
    public void firstLaunchAsksNothingAndThePromptOffersItsThreeButtons() {
        RatePrompt.countLaunch(RuntimeEnvironment.getApplication());
        // Nothing has shown a dialog before countLaunch in this test, so null here means the first
        // launch asked nothing.
        assertNull(ShadowDialog.getLatestDialog());
        RatePrompt.showRateDialog(RuntimeEnvironment.getApplication(), null);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ViewGroup content = dialog.findViewById(android.R.id.content);
        // The content frame's first child is the dialog's own layout; only its child count is
        // checked, not the buttons' labels.
        assertEquals(4, ((ViewGroup) content.getChildAt(0)).getChildCount()); // the message and three buttons
    }
}
