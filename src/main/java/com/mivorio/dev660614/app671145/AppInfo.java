package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the app's own package information.
 */
final class AppInfo {

    /**
     * The manifest's versionName, or "" when the package cannot be read.
     */
    static String getVersion(Context context) {
        try {
            // versionName is null when the manifest sets none; only a missing package yields the
            // empty string.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
