package com.mivorio.dev660614.app671145;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.function.BooleanSupplier;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * What the tests do as the app's user and host would: let background loads finish, long-press a
 * view and choose from its context menu, read an asset.
 */
final class Loads {
    static final String ROOT = "Gallery104118/gallery_671145_660614_104118/";

    /**
     * Runs the main looper while the background loads go on, until the condition holds.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        // The condition is checked before each pass, then the looper is idled and the thread
        // sleeps 10 ms, until a 10-second deadline fails the test.
        for (long end = System.currentTimeMillis() + 10000; !condition.getAsBoolean(); Thread.sleep(10)) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            // Results the background loads post to the main thread run only when the main looper
            // is idled here.
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * Long-presses the view and clicks the context menu's item at the given place.
     */
    static void chooseFromContextMenu(View view, int item) {
        assertTrue(view.performLongClick());
        shadowOf(Looper.getMainLooper()).idle();
        // The context menu shows as an AlertDialog, so the latest dialog must be it; any other
        // dialog fails the cast.
        android.app.AlertDialog menu = (android.app.AlertDialog) ShadowDialog.getLatestDialog();
        // The item's place is passed as both its position and its id.
        menu.getListView().performItemClick(null, item, item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    static byte[] asset(String name) throws IOException {
        InputStream in = RuntimeEnvironment.getApplication().getAssets().open(ROOT + name);
        return readAll(in);
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        // The stream is closed once fully read, so callers need not close it.
        in.close();
        return out.toByteArray();
    }
}
