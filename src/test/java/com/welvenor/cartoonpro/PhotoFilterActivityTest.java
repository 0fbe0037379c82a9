/*
 * A Robolectric test that checks three things on PhotoFilterActivity: a permission result for each
 * request code starts the right picker or the camera; a denied result starts nothing; and a pick
 * returned to the activity opens the matching photo or video screen.
 */
package com.welvenor.cartoonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import com.welvenor.cartoon.MediaStoreRows;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

@RunWith(RobolectricTestRunner.class)
public class PhotoFilterActivityTest {
	/**
	 * setup() runs the full create, start and resume lifecycle before any permission result is fed
	 * in, and the helper and the test share this one activity.
	 */
	private final PhotoFilterActivity activity = Robolectric.buildActivity(PhotoFilterActivity.class).setup().get();

	// each button's request stops at its blank (hidden) permission names: the grant is handed in as the system would
	private String grant(int permissionRequest) {
		// Feeds a granted result for the code, then describes what was started. If the intent
		// names a component (the camera), it gives the request code and class. Otherwise it
		// answers the picker with a picked content Uri and gives the request code, the MIME type
		// and the class of the screen started next.
		activity.onRequestPermissionsResult(permissionRequest, new String[] {""}, new int[] {PackageManager.PERMISSION_GRANTED});
		IntentForResult started = shadowOf(activity).getNextStartedActivityForResult();
		if (started.intent.getComponent() != null) {
			return started.requestCode + " " + started.intent.getComponent().getClassName();
		}
		shadowOf(activity).receiveResult(started.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/1")));
		return started.requestCode + " " + started.intent.getType() + " "
				+ shadowOf(activity).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void grantsOpenThePickersWhosePicksOpenThePhotoAndVideoScreensAndTheCamera() {
		Robolectric.setupContentProvider(MediaStoreRows.class, "media").add("/sdcard/a.jpg", 90);
		// Runs before any grant, so a started activity here would also show up in the queue read
		// below.
		activity.onRequestPermissionsResult(112, new String[] {""}, new int[] {PackageManager.PERMISSION_DENIED});
		assertNull(shadowOf(activity).getNextStartedActivityForResult());
		assertEquals("7 image/* " + ImageviewActivity.class.getName(), grant(112));
		assertEquals("8 video/* " + VideoActivity.class.getName(), grant(113));
		assertEquals("300 " + CameraActivity.class.getName(), grant(111));
	}
}
