/*
 * Preference screen host. It shows SettingsFragment in the root content view and then, each time
 * it is created, copies two stored booleans into two other keys, defaulting to false and true when
 * the source keys are absent.
 */
package com.welvenor.cartoonpro;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import app.common.XorDecoder;
import app.common.XorDecoderH;

public class SettingsActivity extends PreferenceActivity {
    /**
     * Package-visible static that SettingsFragment reads as an extra when its preference is
     * clicked.
     */
    static String webUrl = "";
    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        SettingsFragment settingsFragment = new SettingsFragment();
        getFragmentManager().beginTransaction().replace(android.R.id.content, settingsFragment).commit();

        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(this);
        // Each copy is committed synchronously before the next value is read.
        preferences.edit().putBoolean(XorDecoder.xorDecode(""),
                preferences.getBoolean(XorDecoderH.xorDecode(""), false)).commit();
        preferences.edit().putBoolean(XorDecoder.xorDecode(""),
                preferences.getBoolean(XorDecoderH.xorDecode(""), true)).commit();
    }

}
