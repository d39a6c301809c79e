/*
 * Stand-in for the ad network's manager, which cannot be had here. It shows no ad: each place that
 * would hold one is hidden.
 */
package com.mivorio.dev660614.app671145;

import android.app.Activity;
import android.view.View;
import android.widget.LinearLayout;

public final class AdManager {

    public static void initialize() {
    }

    /**
     * What the current screen says of its ads; no ad is shown either way.
     */
    public static void setEnabled(boolean adEnabled) {
    }

    public static void onScreenCreated() {
    }

    public static void loadContentAd(Activity activity, LinearLayout holder) {
        hide(holder);
    }

    public static void loadBanner(Activity activity, LinearLayout holder) {
        hide(holder);
    }

    public static void addBanner(Activity activity, LinearLayout holder, AdSizes.Placement placement) {
        hide(holder);
    }

    private static void hide(LinearLayout holder) {
        if (holder != null) {
            holder.setVisibility(View.GONE);
        }
    }
}
