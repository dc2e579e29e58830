/*
 * Puts a SettingsFragment into fl_settings on a fresh start only.
 */
package com.lantatec.zuisuda.settings;

import android.app.Activity;
import android.os.Bundle;

import com.lantatec.zuisuda.R;

/**
 * Hosts SettingsFragment in fl_settings.
 */
public class SettingsActivity extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);
		// After recreation the existing fragment is restored, so adding it again would stack a
		// second one.
		if (savedInstanceState == null) {
			getFragmentManager().beginTransaction().add(R.id.fl_settings, new SettingsFragment()).commit();
		}
	}
}
