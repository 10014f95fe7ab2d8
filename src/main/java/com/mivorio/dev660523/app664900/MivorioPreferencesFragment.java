package com.mivorio.dev660523.app664900;

import android.content.Context;
import android.support.v7.preference.CheckBoxPreference;
import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;
import android.support.v7.preference.PreferenceScreen;

public class MivorioPreferencesFragment
extends PreferenceFragmentCompat {

	@Override
	public final void a() {
		// When analytics is unavailable this returns before any preference screen is set up.
		if(!Analytics.isAvailable()) {
			return;
		}
		
        if(a_4 == null) {
        	throw new RuntimeException("This should be called after super.onCreate.");
        }
        final PreferenceScreen psTemp = a_4.a(d_3, a_4.c);
        final android.support.v7.preference.d prefManager = a_4;
        boolean bChanged = false;
        // The screen is replaced only when it differs from the current one, and the old one gets
        // k() first.
        if (psTemp != prefManager.c) {
            if (prefManager.c != null) {
                prefManager.c.k();
            }
            prefManager.c = psTemp;
            bChanged = true;
        }
        final PreferenceScreen pref = (bChanged) ? psTemp : null;
        if (pref != null) {
            b = true;
            // Message 1 is queued at most once; if one is already pending, no second one is sent.
            if (c_3 && !e.hasMessages(1)) {
                e.obtainMessage(1).sendToTarget();
            }
        }
        
        CheckBoxPreference analQual = (CheckBoxPreference) a("enable_analytics");
        if (analQual != null) {
        	Context ctxt = getActivity();
            final android.support.v7.preference.d prefMgr = android.support.v7.preference.d.a(ctxt);
            if(prefMgr != null) {
            	// Returning false from the change callback leaves the checkbox's stored value
            	// unchanged.
            	analQual.m = new Preference.c() {
            		@Override
            		public boolean onPreferenceChange(Preference p, Object o) {
            			return false;
            		}
            	};
            }
        }
	}
}
