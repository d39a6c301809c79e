package com.mivorio.dev660614.app671145;

import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Public no-argument constructor lets the framework recreate the fragment.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    public MivorioPreferencesFragment() {
    }

}
