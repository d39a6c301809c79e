package com.mivorio.dev660614.app671145;

import android.app.Activity;
import android.content.Intent;

/**
 * Starts the screens that a screen opens.
 */
final class ActivityLauncher {

    static void start(Activity activity, Intent intent) {
        // Throws ActivityNotFoundException when no installed activity matches the intent.
        activity.startActivity(intent);
    }
}
