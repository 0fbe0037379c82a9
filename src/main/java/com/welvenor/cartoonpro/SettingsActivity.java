package com.welvenor.cartoonpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

public class SettingsActivity extends PreferenceActivity {
    static String webUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        SettingsFragment settingsFragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commit();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        preferences.edit().putBoolean(SettingsKeys.get(""),
                preferences.getBoolean(com.common.PreferenceKeys.get(""), false)).commit();
        preferences.edit().putBoolean(SettingsKeys.get(""),
                preferences.getBoolean(com.common.PreferenceKeys.get(""), true)).commit();
    }

}
