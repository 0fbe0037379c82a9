package com.welvenor.cartoonpro;

// TEMPORARY (issue 2 branch only): the screens MainActivity and SettingsFragment name are still left out of
// this branch's build; the coordinator deletes this file when the branches that join them are merged.

class CameraActivity extends android.app.Activity {
}

class ImageviewActivity extends android.app.Activity {
}

class VideoActivity extends android.app.Activity {
}

class SettingsActivity extends android.preference.PreferenceActivity {
	static String webUrl = "";
}
