/*
 * Robolectric test of the image grid screen. It fills the fake media store with two rows and
 * starts the screen. It checks that the grid has one cell per row and that taps open the photo
 * screen with that row's path and orientation. It also checks that the cursor stays open after the
 * taps, so cells can still be built.
 */
package com.welvenor.cartoon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;

import com.welvenor.cartoonpro.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SDCardImagesActivityTest {

	@Test
	public void gridShowsTheMediaStoreImagesAndATapOpensOneInThePhotoScreen() {
		// Rows are added before setup; the count asserted right after setup already includes both.
		MediaStoreRows store = Robolectric.setupContentProvider(MediaStoreRows.class, "media");
		store.add("/sdcard/new.jpg", 90);
		store.add("/sdcard/old.jpg", 0);
		SDCardImagesActivity activity = Robolectric.buildActivity(SDCardImagesActivity.class).setup().get();
		GridView grid = activity.findViewById(R.id.gridView1);
		assertEquals(2, grid.getAdapter().getCount());
		// Position 1 is the second row added, old.jpg with orientation 0; the default of -1 would
		// expose a missing extra.
		grid.performItemClick(grid.getAdapter().getView(1, null, grid), 1, 1);
		Intent photo = shadowOf(activity).getNextStartedActivity();
		assertEquals(ImageviewActivity.class.getName(), photo.getComponent().getClassName());
		assertEquals("/sdcard/old.jpg 0", photo.getStringExtra("path") + " " + photo.getIntExtra("orientation", -1));
		// the grid goes on reading the cursor: a second tap, and its cells laid out again on return
		grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);
		assertEquals("/sdcard/new.jpg", shadowOf(activity).getNextStartedActivity().getStringExtra("path"));
		assertFalse(activity.imageCursor.isClosed());
		grid.getAdapter().getView(1, null, grid);
	}
}
