package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.util.DisplayMetrics;

/**
 * Display facts that size the photo grid.
 */
final class DeviceUtils {

    /**
     * The width, in pixels, that the default column count is meant for: the display's shorter side.
     */
    static int getReferenceWidth(Context context) {
        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        // The result is the same in either orientation: on a 320x470 display both give 320.
        return Math.min(metrics.widthPixels, metrics.heightPixels);
    }

    /**
     * Columns are added only where the display is wider than the reference width, as in landscape.
     */
    static boolean shouldScaleColumns(Context context) {
        // Never true in portrait or on a square display, since the width then equals the shorter
        // side.
        return context.getResources().getDisplayMetrics().widthPixels > getReferenceWidth(context);
    }
}
