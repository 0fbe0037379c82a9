/*
 * Robolectric tests for the launch screen. They cover the button labels and launch counter, the
 * gallery and video pickers and the screens their results open, the camera permission result, and
 * the settings menu down to its web page. Each pick is answered through the shadow activity with
 * the same intent that was started, so the result reaches the matching request code.
 */
package com.welvenor.cartoonpro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceScreen;
import android.widget.Button;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;

import app.common.MediaFiles;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * A field initializer, so each test method gets a freshly set-up activity.
	 */
	private final MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();

	@Test
	public void launchShowsTheThreeButtonsAndCountsTheLaunch() {
		assertEquals("Camera", ((Button) activity.findViewById(R.id.button_camera)).getText().toString());
		assertEquals("Gallery", ((Button) activity.findViewById(R.id.button_gallery)).getText().toString());
		assertEquals("Video", ((Button) activity.findViewById(R.id.button_video)).getText().toString());
		assertFalse(activity.getSharedPreferences(activity.getPackageName(), 0).getAll().isEmpty());
	}

	@Test
	public void galleryPickOpensThePhotoScreen() {
		// On this screen the gallery pick uses request code 7 and the video pick uses 8.
		pickAndOpen(R.id.button_gallery, 7, "com.welvenor.cartoonpro.ImageviewActivity");
	}

	@Test
	public void videoPickOpensTheVideoScreen() {
		pickAndOpen(R.id.button_video, 8, "com.welvenor.cartoonpro.VideoActivity");
	}

	private void pickAndOpen(int button, int requestCode, String screen) {
		activity.findViewById(button).performClick();
		IntentForResult pick = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(requestCode, pick.requestCode);
		Uri picked = Uri.parse("content://media/external/1");
		shadowOf(activity).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(picked));
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(screen, started.getComponent().getClassName());
		Bundle extras = started.getExtras();
		// The extra's key is not checked; the value under the first key has to be the picked Uri.
		assertEquals(picked, extras.get(extras.keySet().iterator().next()));
	}

	@Test
	public void cameraPermissionGrantOpensTheCameraScreen() {
		// the button's request stops at its blank (hidden) permission names; the grant is handed in as the system would
		activity.onRequestPermissionsResult(111, new String[0],
				new int[] {PackageManager.PERMISSION_GRANTED, PackageManager.PERMISSION_GRANTED});
		// The grant creates the media storage directory and then starts the camera screen for a
		// result.
		assertTrue(MediaFiles.storageDir.isDirectory());
		assertEquals("com.welvenor.cartoonpro.CameraActivity",
				shadowOf(activity).getNextStartedActivityForResult().intent.getComponent().getClassName());
	}

	@Test
	public void menuOpensSettingsWhoseLinkOpensTheWebPage() {
		shadowOf(activity).clickMenuItem(R.id.settings);
		Intent settings = shadowOf(activity).getNextStartedActivity();
		PrefsActivity prefs = Robolectric.buildActivity(PrefsActivity.class, settings).setup().get();
		PreferenceScreen screen = ((SettingsFragment) prefs.getFragmentManager()
				.findFragmentById(android.R.id.content)).getPreferenceScreen();
		// The settings screen holds three preferences, and the third opens the web page.
		assertEquals(3, screen.getPreferenceCount());
		Preference link = screen.getPreference(2);
		// Calls the click listener directly, as a tap on the preference would.
		link.getOnPreferenceClickListener().onPreferenceClick(link);
		Intent web = shadowOf(prefs).getNextStartedActivity();
		assertEquals(GotoWeb.class.getName(), web.getComponent().getClassName());
		// The web page screen sets up and shows its web view.
		assertTrue(Robolectric.buildActivity(GotoWeb.class, web).setup().get().findViewById(R.id.webview).isShown());
	}
}
