package com.mivorio.dev660614.app671145;

import android.content.Intent;
import android.support.v7.app.AppCompatActivity;

/**
 * The actions behind the About and Up menu items.
 */
final class NavigationActions {

    static boolean showAbout(AppCompatActivity activity) {
        // Returning true consumes the item, so the framework does nothing more.
        activity.startActivity(new Intent(activity, MivorioAboutActivity.class));
        return true;
    }

    /**
     * Every screen but the first is opened from the one above it, so Up closes it and returns there.
     */
    static boolean navigateUp(AppCompatActivity activity) {
        // Finishing keeps the screen below as it was instead of recreating it.
        activity.finish();
        return true;
    }
}
