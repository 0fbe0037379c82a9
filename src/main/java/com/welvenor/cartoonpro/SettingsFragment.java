/*
 * Inflates the preferences XML and attaches a click handler to one preference. The handler opens
 * GotoWeb with SettingsActivity.webUrl and a second decoded value as extras, then returns true to
 * mark the click as consumed.
 */
package com.welvenor.cartoonpro;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.preference.Preference;
import android.preference.PreferenceFragment;

import app.common.XorDecoderH;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
public class SettingsFragment extends PreferenceFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        addPreferencesFromResource(R.xml.preferences);
        // findPreference returns null when the key is missing from the XML, and the setter call on
        // the next line would then throw.
        Preference pref = findPreference(XorDecoderH.xorDecode(""));
        pref.setOnPreferenceClickListener(new Preference.OnPreferenceClickListener() {

            @Override
            public boolean onPreferenceClick(Preference preference) {
                Intent intent = new Intent(getActivity(), GotoWeb.class);
                // The URL is read at click time, so the current value of the static is sent rather
                // than its value at fragment creation.
                intent.putExtra(XorDecoderH.xorDecode(""), SettingsActivity.webUrl);
                intent.putExtra(app.egl.XorDecoderG.decode((Object) ""), XorDecoderH.xorDecode(""));
                startActivity(intent);
                return true;
            }
        });
    }
}
