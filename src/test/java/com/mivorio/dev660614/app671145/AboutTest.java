/*
 * Checks the About screen's texts, visibilities and Up behaviour, and the rule by which the base
 * activity's access checker lets a screen open.
 */
package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AboutTest {

    private static String text(MivorioAboutActivity about, int id) {
        return ((TextView) about.findViewById(id)).getText().toString();
    }

    @Test
    public void showsTheAppsVersionAndCredits() {
        MivorioAboutActivity about = Robolectric.buildActivity(MivorioAboutActivity.class).setup().get();
        assertEquals("About Yorha Wallpaper", about.getSupportActionBar().getTitle().toString());
        // Up must be shown on About, unlike on the gallery.
        assertTrue((about.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        assertEquals("Version 5.0.8", text(about, R.id.app_version));
        assertEquals("Developed by Example Developer", text(about, R.id.app_developer));
        assertEquals(View.VISIBLE, about.findViewById(R.id.app_developer).getVisibility());
        assertEquals("Build 5.0.8/428", text(about, R.id.build_version));
        assertEquals("Copyright © 2017", text(about, R.id.copyright));
        assertEquals(View.VISIBLE, about.findViewById(R.id.about_separator).getVisibility());
        // The Mivorio branding, analytics notice and custom text are all expected hidden.
        for (int hidden : new int[]{R.id.analytics_notice, R.id.about_mivorio, R.id.mivorio_logo, R.id.mivorio_banner, R.id.custom_text}) {
            assertEquals(View.GONE, about.findViewById(hidden).getVisibility());
        }

        // Clicking home goes through onOptionsItemSelected; Up is expected to finish the screen,
        // as NavigationActions.navigateUp does.
        shadowOf(about).clickMenuItem(android.R.id.home);
        assertTrue(about.isFinishing());
    }

    @Test
    public void onlyScreensOfTypeNoneOpen() {
        Gallery104118 gallery = Robolectric.buildActivity(Gallery104118.class).setup().get();
        assertFalse(gallery.isFinishing());
        // No Up on the gallery, as setupNavigation leaves it off for the screen at index 0 of the
        // activity list.
        assertFalse((gallery.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);

        // Any type other than "none" is refused: check returns false and finishes the activity it
        // was given, here the running gallery.
        assertFalse(new MivorioActivity.AccessChecker().check(gallery, "paid"));
        assertTrue(gallery.isFinishing());
    }
}
