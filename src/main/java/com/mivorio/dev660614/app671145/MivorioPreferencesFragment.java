package com.mivorio.dev660614.app671145;

import android.os.Bundle;
import android.support.v7.preference.PreferenceFragmentCompat;

/**
 * Public no-argument constructor lets the framework recreate the fragment.
 */
public class MivorioPreferencesFragment extends PreferenceFragmentCompat {

    public MivorioPreferencesFragment() {
    }

    /**
     * The app defines no preferences, so the screen starts empty.
     */
    @Override
    public void onCreatePreferences(Bundle savedInstanceState, String rootKey) {
        setPreferenceScreen(getPreferenceManager().createPreferenceScreen(getContext()));
    }

}
