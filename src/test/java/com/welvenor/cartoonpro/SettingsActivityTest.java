/*
 * Checks that SettingsActivity puts a SettingsFragment into android.R.id.content whose preference
 * screen begins with the play_sounds and hd_video keys, in that order.
 */
package com.welvenor.cartoonpro;

import static org.junit.Assert.assertEquals;

import android.preference.PreferenceScreen;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest {

	@Test
	public void showsThePreferencesThroughSettingsFragment() {
		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		// The cast is part of the check: any other fragment in the content view fails with a
		// ClassCastException.
		PreferenceScreen screen = ((SettingsFragment) settings.getFragmentManager()
				.findFragmentById(android.R.id.content)).getPreferenceScreen();
		assertEquals("play_sounds hd_video", screen.getPreference(0).getKey() + " " + screen.getPreference(1).getKey());
	}
}
