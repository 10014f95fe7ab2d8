package com.mivorio.dev660523.app664900;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Switches analytics through the fragment's activity when invoked with the preference value.
 */
final class PreferenceHolder$1 implements Preference.OnPreferenceChangeListener {
    final PreferenceFragmentCompat fragment;

    PreferenceHolder$1(PreferenceFragmentCompat preferencefragmentcompat) {
        fragment = preferencefragmentcompat;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object obj) {
        // the preference value is the inverse of the analytics state
        boolean analyticsEnabled = !((Boolean) obj).booleanValue();
        Analytics.setEnabled(fragment.getActivity(), analyticsEnabled);
        // Always returns true.
        return true;
    }
}
