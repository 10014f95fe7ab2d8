/*
 * Preference change listener that inverts a toggle's new value, applies the result as the
 * analytics setting for the fragment's activity, and returns true so the preference stores the
 * value.
 */
package com.mivorio.dev660523.app664900;

import android.support.v7.preference.Preference;
import android.support.v7.preference.PreferenceFragmentCompat;

final class PreferenceHolder implements Preference.OnPreferenceChangeListener {
    final PreferenceFragmentCompat fragment;

    PreferenceHolder(PreferenceFragmentCompat fragment) {
        this.fragment = fragment;
    }

    @Override
    public final boolean onPreferenceChange(Preference preference, Object newValue) {
        // the preference value is the inverse of the analytics state
        boolean analyticsEnabled = !((Boolean) newValue).booleanValue();
        Analytics.setEnabled(fragment.getActivity(), analyticsEnabled);
        return true;
    }
}
