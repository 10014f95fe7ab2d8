package com.mivorio.dev660523.app664900;

import android.content.Context;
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
		
        
        CheckBoxPreference analQual = (CheckBoxPreference) findPreference("enable_analytics");
        if (analQual != null) {
        	Context ctxt = getActivity();
            final SharedPreferences prefMgr = PreferenceManager.getDefaultSharedPreferences(ctxt);
            if(prefMgr != null) {
            	// The change reaches Analytics through PreferenceHolder, which keeps the new value.
            	analQual.setOnPreferenceChangeListener(new PreferenceHolder(this));
            }
        }
	}
}
