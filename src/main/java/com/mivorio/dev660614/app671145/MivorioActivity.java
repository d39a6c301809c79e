package com.mivorio.dev660614.app671145;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MenuItem;

/**
 * Base of every screen: checks access, sets the content layout, and offers the About item and Up
 * navigation through NavigationUtil.
 */
public abstract class MivorioActivity extends AppCompatActivity {

    /**
     * Grants access to screens of type "none". Any other type needs a purchase that this app
     * cannot confirm, so it is refused and the screen finishes.
     */
    public static class AccessChecker {
        public boolean check(Activity activity, String type) {
            if ("none".equals(type)) {
                return true;
            }
            // Finishing here is why onCreate skips setContentLayout when the check fails.
            activity.finish();
            return false;
        }
    }

    protected abstract boolean checkAccess();

    protected abstract void setContentLayout();

    protected abstract boolean isAdEnabled();

    public abstract String[] getActivityClasses();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before the layout is inflated, so views built in setContentLayout see this screen's
        // setting.
        AdManager.setEnabled(isAdEnabled());
        // No layout on refusal: the activity is finishing and shows nothing.
        if (checkAccess()) {
            setContentLayout();
        }
    }

    /**
     * Makes the layout's toolbar the action bar, with Up on every screen but the first of the
     * activity list.
     */
    protected void setupNavigation() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Without a toolbar in the layout, the theme's action bar, if any, is kept.
        if (toolbar != null) {
            setSupportActionBar(toolbar);
        }
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setDisplayHomeAsUpEnabled(NavigationUtil.findActivityIndex(this) != 0);
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.mivorio_options_menu, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // NavigationUtil gets the item first; unhandled items fall through to the platform.
        return NavigationUtil.handleOptionsItem(this, item) || super.onOptionsItemSelected(item);
    }
}
