package com.welvenor.cartoonpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import gles.EglContext;
import keys.ExtraKeys;

public class PrefsActivity extends PreferenceActivity {

	boolean started = false;
	static String pendingKey = "";

	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		PrefsFragment pf = new PrefsFragment();

		getFragmentManager().beginTransaction().replace(android.R.id.content, pf).commit();

		SharedPreferences mPrefs = PreferenceManager
				.getDefaultSharedPreferences(this);

		mPrefs.edit().putBoolean(ExtraKeys.decode(""), mPrefs.getBoolean(EglContext.decode(""), false)).commit();
		mPrefs.edit().putBoolean(ExtraKeys.decode(""), mPrefs.getBoolean(EglContext.decode(""), true)).commit();
		
		
	}
	
	
}
