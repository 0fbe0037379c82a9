/*
 * Checks that MediaFiles.getVideoUri, given a video file that exists in the cache directory,
 * throws IllegalArgumentException at the FileProvider step and writes nothing to the content
 * resolver first.
 */
package app.common;

import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class MediaFilesTest {

    @Test
    public void aVideoFileThatIsThereIsScannedWithoutAnEmptyMediaStoreRecord() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        File video = new File(context.getCacheDir(), "clip.mp4");
        // The file is really created so the call gets as far as building the Uri.
        assertTrue(video.createNewFile());
        // the FileProvider Uri stops at the blank authority
        assertThrows(IllegalArgumentException.class, () -> MediaFiles.getVideoUri(video.getPath(), context));
        // An empty insert list shows the failure left no MediaStore record behind.
        assertTrue(shadowOf(context.getContentResolver()).getInsertStatements().isEmpty());
    }
}
