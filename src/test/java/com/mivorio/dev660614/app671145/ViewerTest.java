/*
 * Drives the photo viewer Gallery104118_Content under Robolectric: it opens at the page named by
 * the intent, loads each page's photo in the background, toggles captions across recreation, hands
 * touches to an active image, and acts on the page in view through the toolbar and the long-press
 * menu to share or set a wallpaper. The helpers open the activity through a controller kept in a
 * field, reach a page's view through the pager adapter's fragment list, and wait with Loads.await
 * until that page exists and its photo has a drawable. After a recreate the activity field is read
 * again from the controller, as recreateAndPage does.
 */
package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v7.app.ActionBar;
import android.support.v7.widget.Toolbar;
import android.view.Menu;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ViewerTest {
    private ActivityController<Gallery104118_Content> controller;
    private Gallery104118_Content activity;

    private void open(Intent intent) {
        controller = Robolectric.buildActivity(Gallery104118_Content.class, intent).setup();
        activity = controller.get();
    }

    private void openAt(int position) {
        // The viewer reads its starting page from this extra; with no extra it starts at page 0,
        // as withoutAPositionShowsTheFirstPhoto checks.
        open(new Intent().putExtra("index_position", position));
    }

    private View page(int position) {
        return activity.pagerAdapter.fragments.get(position).get().getView();
    }

    private PhotoPagerImageView photo(int position) {
        return (PhotoPagerImageView) page(position).findViewById(R.id.photo);
    }

    private void awaitPhoto(final int position) throws InterruptedException {
        // The fragment entry is checked first because it stays null until the pager creates that
        // page, and photo(position) would fail on it.
        Loads.await(() -> activity.pagerAdapter.fragments.get(position) != null && photo(position).getDrawable() != null);
    }

    private String streamOfStartedShare() {
        // The started activity is a chooser whose EXTRA_INTENT holds the ACTION_SEND; each call
        // takes the next started activity off the queue, and the stream's last path segment is the
        // shared file's name.
        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        return ((Uri) send.getParcelableExtra(Intent.EXTRA_STREAM)).getLastPathSegment();
    }

    @Test
    public void showsThePhotoItWasOpenedAtAndPagesOn() throws Exception {
        openAt(1);
        assertEquals(1, activity.pager.getCurrentItem());
        awaitPhoto(1);
        assertEquals(360, ((BitmapDrawable) photo(1).getDrawable()).getBitmap().getWidth());
        assertNull(photo(1).getTag());
        assertEquals("Teal", ((TextView) page(1).findViewById(R.id.title)).getText().toString());
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_panel).getVisibility());

        // Marking page 1's image active and then paging must clear activeImage, so an image left
        // active on one page does not keep holding touches after the page changes.
        activity.pager.setImageActive(photo(1), true);
        activity.pager.setCurrentItem(2);
        assertNull(activity.pager.activeImage);
        awaitPhoto(2);
        assertEquals("Amber", ((TextView) page(2).findViewById(R.id.title)).getText().toString());
        assertEquals("An amber triangle on a navy ground.", ((TextView) page(2).findViewById(R.id.caption)).getText().toString());
    }

    @Test
    public void withoutAPositionShowsTheFirstPhoto() throws Exception {
        open(new Intent());
        assertEquals(0, activity.pager.getCurrentItem());
        awaitPhoto(0);
    }

    @Test
    public void captionStateSurvivesRecreation() throws Exception {
        openAt(0);
        recreateAndPage();
        assertEquals(View.GONE, page(1).findViewById(R.id.caption_panel).getVisibility());

        // The toolbar menu carries no captions item (see menusActOnThePageInView), so the handler
        // is called with a fake item; the toggle then shows page 0's caption panel.
        activity.onOptionsItemSelected(new RoboMenuItem(R.id.captions));
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.caption_panel).getVisibility());
        recreateAndPage();
        assertEquals(View.VISIBLE, page(0).findViewById(R.id.caption_panel).getVisibility());
        // After recreation the neighbouring page shows captions too, so the setting is restored
        // for more than the page in view.
        assertEquals(View.VISIBLE, page(1).findViewById(R.id.caption_panel).getVisibility());
    }

    private void recreateAndPage() throws InterruptedException {
        controller.recreate();
        activity = controller.get();
        awaitPhoto(0);
        // A scroll report at page 0 with no offset is fed in by hand before the caller reads page
        // 1's view.
        activity.onPageScrolled(0, 0f, 0);
    }

    @Test
    public void activeImageKeepsTouchesFromThePager() throws Exception {
        openAt(0);
        awaitPhoto(0);
        PagerImageHelper helper = new PagerImageHelper(activity.pager);
        helper.setImageView(photo(0));
        // showImage makes this image the pager's activeImage; while it is set the pager must not
        // intercept a down event, leaving the touch to the image.
        helper.showImage();
        assertSame(photo(0), activity.pager.activeImage);
        MotionEvent down = MotionEvent.obtain(SystemClock.uptimeMillis(), SystemClock.uptimeMillis(), MotionEvent.ACTION_DOWN, 10, 10, 0);
        assertFalse(activity.pager.onInterceptTouchEvent(down));
        helper.hideImage();
        assertNull(activity.pager.activeImage);
    }

    @Test
    public void menusActOnThePageInView() throws Exception {
        openAt(1);
        awaitPhoto(1);
        Menu menu = ((Toolbar) activity.findViewById(R.id.toolbar)).getMenu();
        assertNull(menu.findItem(R.id.captions));
        assertNotNull(menu.findItem(R.id.set_as_wallpaper));
        assertNotNull(menu.findItem(R.id.about));
        assertTrue(menu.findItem(R.id.share).getIcon() != null);

        // Page 1 shows wallpaper_02.jpg, and both the toolbar's share item and long-press menu
        // item 1 must share that same file.
        assertTrue(menu.performIdentifierAction(R.id.share, 0));
        assertEquals("wallpaper_02.jpg", streamOfStartedShare());
        Loads.chooseFromContextMenu(photo(1), 1);
        assertEquals("wallpaper_02.jpg", streamOfStartedShare());

        // With the storage permission granted first, long-press item 0 and the toolbar's wallpaper
        // item both go straight to a chooser.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Loads.chooseFromContextMenu(photo(1), 0);
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        assertTrue(menu.performIdentifierAction(R.id.set_as_wallpaper, 0));
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void wallpaperOfThePageInViewWaitsForThePermissionThenFallsBack() throws Exception {
        openAt(2);
        awaitPhoto(2);
        assertTrue(((Toolbar) activity.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.set_as_wallpaper, 0));
        // Without the permission the viewer asks for it with request code 2, which the result call
        // below repeats.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog

        // With activity checks on, starting an intent that no activity resolves throws, so the
        // chooser cannot open; the pixel check below shows the wallpaper was then set from the
        // photo.
        shadowOf(activity.getApplication()).checkActivities(true);
        activity.onRequestPermissionsResult(2, new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                new int[]{PackageManager.PERMISSION_GRANTED});
        // The amber triangle of the third photo is at the centre of the wallpaper.
        int centre = shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getPixel(180, 400);
        // Amber reads as high red and low blue at the sampled point.
        assertTrue(Color.red(centre) > 200 && Color.blue(centre) < 80);
        // The toast follows the wallpaper-changed broadcast once the main looper has run it.
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void upClosesTheViewer() {
        openAt(0);
        // The Up arrow must be on in the action bar's display options, and choosing home must
        // finish the activity.
        assertTrue((activity.getSupportActionBar().getDisplayOptions() & ActionBar.DISPLAY_HOME_AS_UP) != 0);
        shadowOf(activity).clickMenuItem(android.R.id.home);
        assertTrue(activity.isFinishing());
    }
}
