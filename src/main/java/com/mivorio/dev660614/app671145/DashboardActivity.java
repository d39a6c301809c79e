/*
 * Base activity for dashboard screens. On create, it turns off the logo when the subclass hides
 * the action bar; otherwise it looks up this class's position in the activity class list. It then
 * loads a banner when the subclass asks for one and tells AdManager a screen was created. Its
 * options menu adds an always-shown share action that starts a share intent, and other items go to
 * NavigationUtil and then to the superclass.
 */
package com.mivorio.dev660614.app671145;

import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageView;
import android.widget.LinearLayout;

public abstract class DashboardActivity extends MivorioActivity {

    protected abstract boolean shouldHideActionBar();

    protected abstract boolean shouldShowAd();

    /**
     * Position of this activity's class in getActivityClasses(). It is -1 when not yet computed or
     * when the class is not listed.
     */
    int dashboardIndex = -1;

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        if (shouldHideActionBar()) {
            ActionBar ab = getSupportActionBar();
            if (ab != null) {
                ab.setDisplayUseLogoEnabled(false);
            }
        } else if (this.dashboardIndex == -1) {
            String[] dashboards = getActivityClasses();
            String clsname = getClass().getName();
            String pkgprefix = getPackageName() + ".";
            int i = 0;
            while (i < dashboards.length) {
                // Entries are class names relative to the package: for package p, the entry "Home"
                // matches class p.Home.
                if (clsname.equals(pkgprefix + dashboards[i])) {
                    break;
                }
                i++;
            }
            if (i >= dashboards.length) {
                i = -1;
            }
            this.dashboardIndex = i;
        }

        // The contentAdLayout view must exist in this activity's layout and be a LinearLayout, or
        // the cast fails.
        if (shouldShowAd()) {
            AdManager.loadBanner(this, (LinearLayout) findViewById(R.id.contentAdLayout));
        }
        // Runs for every dashboard screen, whether or not a banner was requested.
        AdManager.onScreenCreated();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        MenuInflater inflater = getMenuInflater();
        if (inflater != null) {
            inflater.inflate(R.menu.dashboard_options_menu, menu);
        }

        MenuItem shareMenuItem = menu.add(Menu.NONE, R.id.share, Menu.NONE, R.string.options_menu_share);
        if (shareMenuItem != null) {
            // Shown always, so share stays on the bar.
            shareMenuItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS);
            shareMenuItem.setIcon(R.drawable.ic_share_black_24dp);
        }

        return super.onCreateOptionsMenu(menu);
    }

    @Override
    protected void onDestroy() {

        super.onDestroy();

        if (this.imageView != null) {
            this.imageView.setImageDrawable(null);
            this.imageView.setBackgroundDrawable(null);
            this.imageView = null;
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {
            case R.id.share:
                startActivity(AdState.createShareIntent(this));
                return true;
            default:
                // Returns true if either NavigationUtil or the superclass handled the item.
                if (NavigationUtil.handleOptionsItem(this, item) || super.onOptionsItemSelected(item)) {
                    return true;
                }
                return false;
        }
    }

    @Override
    protected void onPause() {

        super.onPause();
    }

    @Override
    protected void onResume() {

        super.onResume();
    }

    @Override
    protected void onStart() {

        super.onStart();
    }

    @Override
    protected void onStop() {

        super.onStop();
    }

    private ImageView imageView;
}
