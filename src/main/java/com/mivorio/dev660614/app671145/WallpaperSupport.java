package com.mivorio.dev660614.app671145;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * How the platform lets the app set a wallpaper: the "set as" chooser, and the system wallpaper
 * picker as the fallback where no app takes the photo.
 */
final class WallpaperSupport {

    /**
     * ACTION_ATTACH_DATA with an image is taken by wallpaper apps from Gingerbread on.
     */
    static boolean isChooserSupported() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD;
    }

    static boolean hasFallback() {
        Context context = MivorioApplication.getAppContext();
        // False before the application context exists, or when no activity handles
        // ACTION_SET_WALLPAPER.
        return context != null
                && new Intent(Intent.ACTION_SET_WALLPAPER).resolveActivity(context.getPackageManager()) != null;
    }

    static void showFallback(Activity activity) {
        // Throws ActivityNotFoundException when there is no picker, so check hasFallback first.
        activity.startActivity(new Intent(Intent.ACTION_SET_WALLPAPER));
    }
}
