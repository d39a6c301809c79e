package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.support.v7.app.AppCompatActivity;
import android.view.MenuItem;

/**
 * Static helpers shared by activities for navigation and menu handling.
 */
final class NavigationUtil {

    /**
     * Looks up the index of the specified activity in the activity_000_classes array from resources.
     *
     * @return Index from 0 to (length-1) if the activity class was found, -1 otherwise.
     */
    static int findActivityIndex(Context context) {
        // Entries are class names relative to the app package, so the package name and a dot are
        // prefixed before comparing.
        final String[] activityArray = context.getResources().getStringArray(R.array.activity_000_classes);
        String className = context.getClass().getName();
        final String pkg = context.getPackageName() + ".";

        int n = activityArray.length;
        for (int i = 0; i < n; i++) {
            if (className.equals(pkg + activityArray[i])) {
                return i;
            }
        }

        // Also returned when the context is not one of the listed activities, such as an
        // application context.
        return -1;
    }

    /**
     * Handles presses on the home and about menu items.
     */
    static boolean handleOptionsItem(AppCompatActivity activity, MenuItem item) {
        boolean handled = false;

        // Items other than about and home return false, leaving them to the caller.
        switch (item.getItemId()) {
            case R.id.about:
                // Handle "About this App" selection
                handled = NavigationActions.showAbout(activity);
                break;

            // Respond to the ActionBar's Up/Home button
            case android.R.id.home:
                handled = NavigationActions.navigateUp(activity);
                break;

            default:
                break;
        }
        return handled;
    }
}
