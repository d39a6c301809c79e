package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.content.Intent;

/**
 * What the app's configuration allows: the wallpaper action, and the intent that shares the app.
 */
final class AdState {

    /**
     * Read from R.bool.wallpaper_disabled; both screens hide the wallpaper action when it is set.
     */
    static boolean isWallpaperDisabled() {
        return MivorioApplication.getAppResources().getBoolean(R.bool.wallpaper_disabled);
    }

    /**
     * A chooser that shares a link to this app's store page.
     */
    static Intent createShareIntent(Context context) {
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.app_name));
        // The package name is read at runtime, so the link follows whichever application id is
        // installed.
        intent.putExtra(Intent.EXTRA_TEXT, "market://details?id=" + context.getPackageName());
        // A chooser is shown every time, with no default app remembered.
        return Intent.createChooser(intent, context.getString(R.string.share_using));
    }
}
