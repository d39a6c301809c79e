/*
 * Drives the gallery screen under Robolectric with native graphics, so thumbnails are really
 * decoded and measured. Every test starts once the first three thumbnails have drawables and
 * reaches cells through their view holders by adapter position. Context-menu choices go through
 * Loads.chooseFromContextMenu, where index 0 is set as wallpaper and 1 is share; the wallpaper
 * tests cover the storage permission, the rationale dialog, the copy in Pictures and the fallbacks
 * when no wallpaper app is installed.
 */
package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.BitmapDrawable;
import android.os.Environment;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.io.File;
import java.nio.file.Files;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GalleryTest {
    private Gallery104118 activity;
    private RecyclerView grid;

    @Before
    public void startFromLauncher() throws Exception {
        activity = Robolectric.buildActivity(Gallery104118.class).setup().get();
        grid = (RecyclerView) activity.findViewById(R.id.recycler);
        // Waiting here means no test sees a cell whose thumbnail is still loading.
        Loads.await(() -> thumbnail(0).getDrawable() != null && thumbnail(1).getDrawable() != null
                && thumbnail(2).getDrawable() != null);
    }

    private View item(int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, so this
        // works only for visible cells.
        return grid.findViewHolderForAdapterPosition(position).itemView;
    }

    private ImageView thumbnail(int position) {
        return (ImageView) item(position).findViewById(R.id.thumbnail);
    }

    @Test
    public void showsEveryThumbnailInAGridSizedFromTheDisplay() {
        // 320x470 px: a third of the shorter side is 106, so 4 columns of 80 px cover the width.
        assertEquals(4, ((GridLayoutManager) grid.getLayoutManager()).getSpanCount());
        assertEquals(3, grid.getChildCount());
        for (int i = 0; i < 3; i++) {
            // The decoded bitmap is 120 px wide while its cell is 80 px, so the cell width comes
            // from the column width, not from the image.
            assertEquals(120, ((BitmapDrawable) thumbnail(i).getDrawable()).getBitmap().getWidth());
            assertEquals(80, thumbnail(i).getLayoutParams().width);
            assertNull(thumbnail(i).getTag());
        }
        assertEquals(2, grid.getPaddingLeft());
        // Neighbouring cells are expected 4 px apart: 4 less 2 gives the 2 asserted, matching the
        // left padding.
        assertEquals(2, item(1).getLeft() - item(0).getRight() - 2);
    }

    @Test
    public void tappingAThumbnailOpensTheViewerAtItsPosition() {
        item(1).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(Gallery104118_Content.class.getName(), started.getComponent().getClassName());
        // The position travels as the index_position extra; -1 is the default when it is missing.
        assertEquals(1, started.getIntExtra("index_position", -1));
    }

    @Test
    public void setAsWallpaperCopiesThePhotoAndOffersItToWallpaperApps() throws Exception {
        // Granting the permission first makes the copy run at once, without the request flow.
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Loads.chooseFromContextMenu(item(0), 0);

        // The copy in the public Pictures directory must hold the asset's exact bytes.
        File folder = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Yorha Wallpaper");
        assertArrayEquals(Loads.asset("wallpaper_01.jpg"), Files.readAllBytes(new File(folder, "wallpaper.jpg").toPath()));
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent attach = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_ATTACH_DATA, attach.getAction());
        assertEquals("image/*", attach.getType());
        // The data URI is a MediaStore images entry, so the copy is offered through the media
        // store, not as a file path.
        assertTrue(attach.getData().toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI + "/"));

        Loads.chooseFromContextMenu(item(0), 0);
        // A second copy takes a numbered name, wallpaper1.jpg, rather than overwriting
        // wallpaper.jpg.
        assertTrue(new File(folder, "wallpaper1.jpg").exists());
    }

    @Test
    public void shareSendsThePhotoThroughTheAssetProvider() throws Exception {
        // No permission is granted here, yet sharing works, since the photo is served straight
        // from assets through the provider with no copy on storage.
        Loads.chooseFromContextMenu(item(2), 1);

        Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        android.net.Uri stream = send.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("content://com.mivorio.dev660614.app671145.provider.FileAssetProvider/" + Loads.ROOT + "wallpaper_03.jpg",
                stream.toString());
        assertArrayEquals(Loads.asset("wallpaper_03.jpg"), Loads.readAll(activity.getContentResolver().openInputStream(stream)));
    }
    @Test
    public void wallpaperWaitsForTheStoragePermission() throws Exception {
        Loads.chooseFromContextMenu(item(2), 0);
        // Without the permission the app asks for it with request code 2 before doing anything.
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
        shadowOf(activity).getNextStartedActivity(); // the system's permission dialog
        String[] permission = {Manifest.permission.WRITE_EXTERNAL_STORAGE};

        // A denial must start nothing, while the later grant resumes the pending action for item
        // 2, as the copied bytes show.
        activity.onRequestPermissionsResult(2, permission, new int[]{PackageManager.PERMISSION_DENIED});
        assertNull(shadowOf(activity).getNextStartedActivity());

        activity.onRequestPermissionsResult(2, permission, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(activity).getNextStartedActivity().getAction());
        File copy = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES), "Yorha Wallpaper/wallpaper.jpg");
        assertArrayEquals(Loads.asset("wallpaper_03.jpg"), Files.readAllBytes(copy.toPath()));
    }

    @Test
    public void rationaleDialogAsksAgainOnlyOnOk() {
        // With the rationale flag set, the app explains itself in a dialog before asking.
        shadowOf(activity.getPackageManager()).setShouldShowRequestPermissionRationale(Manifest.permission.WRITE_EXTERNAL_STORAGE, true);
        Loads.chooseFromContextMenu(item(0), 0);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals(activity.getString(R.string.file_save_permission_request),
                ((TextView) dialog.findViewById(android.R.id.message)).getText().toString());
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        // idle runs the queued dialog callbacks before the request is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(shadowOf(activity).getLastRequestedPermission());

        Loads.chooseFromContextMenu(item(0), 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, shadowOf(activity).getLastRequestedPermission().requestCode);
    }

    @Test
    public void withoutAWallpaperAppTheSystemPickerOrWallpaperManagerSetsIt() throws Exception {
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // checkActivities(true) makes startActivity throw when no activity resolves the intent,
        // which is how a missing wallpaper app is simulated.
        shadowOf(activity.getApplication()).checkActivities(true);
        Intent picker = new Intent(Intent.ACTION_SET_WALLPAPER);
        ResolveInfo systemPicker = new ResolveInfo();
        systemPicker.activityInfo = new ActivityInfo();
        systemPicker.activityInfo.packageName = "android";
        systemPicker.activityInfo.name = "WallpaperPicker";
        systemPicker.activityInfo.applicationInfo = new ApplicationInfo();
        // Registers a system picker for ACTION_SET_WALLPAPER, so the app finds a fallback and
        // starts it.
        shadowOf(activity.getPackageManager()).addResolveInfoForIntent(picker, systemPicker);
        Loads.chooseFromContextMenu(item(1), 0);
        assertEquals(Intent.ACTION_SET_WALLPAPER, shadowOf(activity).getNextStartedActivity().getAction());

        // With the picker gone there is no fallback, and the app sets the bitmap through
        // WallpaperManager itself, with no toast yet.
        shadowOf(activity.getPackageManager()).removeResolveInfosForIntent(picker, "android");
        Loads.chooseFromContextMenu(item(1), 0);
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertEquals(360, shadowOf(WallpaperManager.getInstance(activity)).getBitmap(WallpaperManager.FLAG_SYSTEM).getWidth());
        assertEquals(0, ShadowToast.shownToastCount());

        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        activity.sendBroadcast(new Intent(Intent.ACTION_WALLPAPER_CHANGED));
        // Two change broadcasts must give a single success toast.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals(activity.getString(R.string.wallpaper_set_successfully), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void optionsMenuOpensAbout() {
        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        // True means the item was found and its action performed.
        assertTrue(toolbar.getMenu().performIdentifierAction(R.id.about, 0));
        assertEquals(MivorioAboutActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
