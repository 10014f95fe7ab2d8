package com.mivorio.dev660523.app664900;

import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceManager;

public class MivorioPreferencesFragment
extends PreferenceFragmentCompat {

	@Override
	public final void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        addPreferencesFromResource(R.xml.preferences);
		// When analytics is unavailable the screen is shown, but no change reaches Analytics.
		if(!Analytics.isAvailable()) {
			return;
		}
		
        
        CheckBoxPreference analyticsPreference = (CheckBoxPreference) findPreference("enable_analytics");
        if (analyticsPreference != null) {
            final SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(getActivity());
            if(preferences != null) {
            	// The change reaches Analytics through PreferenceHolder, which keeps the new value.
            	analyticsPreference.setOnPreferenceChangeListener(new PreferenceHolder(this));
            }
        }
	}
}
