/*
 * Shows SettingsFragment as the whole screen, then copies two boolean preferences into two other
 * keys on each creation.
 */
package com.welvenor.cartoonpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import app.common.XorDecoder;
import app.egl.EglCore;

public class PrefsActivity extends PreferenceActivity {

	boolean started = false;
	static String pendingKey = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		SettingsFragment pf = new SettingsFragment();

		// The fragment replaces the activity's root content view.
		getFragmentManager().beginTransaction().replace(android.R.id.content, pf).commit();

		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		// Each line reads a boolean under one key and stores it under another, defaulting to false
		// here and true below, and commits at once.
		mPrefs.edit().putBoolean(XorDecoder.xorDecode(""), mPrefs.getBoolean(EglCore.unscramble(""), false)).commit();
		mPrefs.edit().putBoolean(XorDecoder.xorDecode(""), mPrefs.getBoolean(EglCore.unscramble(""), true)).commit();
		
		
	}
	
	
}
