/*
 * Only loads the layout. PreferenceActivity itself writes each change to the default shared
 * preferences, so no code here saves values.
 */
package com.torlaZa.aes;

import android.os.Bundle;
import android.preference.PreferenceActivity;

/**
 * Preference screen from R.xml.preferences. Its values land in the default shared preferences,
 * where MainActivity reads sound_preference.
 */
public class SettingsScreen extends PreferenceActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		addPreferencesFromResource(R.xml.preferences);
	}
}
