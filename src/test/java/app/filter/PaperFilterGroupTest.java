/*
 * Feeds a PaperFilterGroup the same 64x48 PassFilter twice and checks that each call delivers
 * exactly one frame to the target, with the group as source and its width taken from the input.
 */
package app.filter;

import static org.junit.Assert.assertEquals;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import passthrough.PassFilter;
import texture.Texture;

@RunWith(RobolectricTestRunner.class)
public class PaperFilterGroupTest {

    @Test
    public void eachFrameReachesTheTargetOnceItsMergeHasBothInputs() {
        PaperFilterGroup group = new PaperFilterGroup(RuntimeEnvironment.getApplication());
        List<Texture> delivered = new ArrayList<>();
        group.addTarget((texture, source, newData) -> delivered.add(source));
        PassFilter camera = new PassFilter();
        // This 64 is the width the group must report once frames have passed through it.
        camera.setSize(64, 48);

        // A single call gives the group's merge both its inputs, so one frame is expected at once.
        group.onTextureReady(1, camera, true);
        assertEquals(List.of(group), delivered);
        group.onTextureReady(1, camera, true);
        assertEquals(List.of(group, group), delivered);
        // The width comes from the input, as the group has no size of its own set.
        assertEquals(64, group.getWidth());
    }
}
