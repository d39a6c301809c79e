/*
 * Finds the launcher activity through the package manager's launch intent rather than by a fixed
 * class, so it follows whatever the manifest declares. After setup it polls the main looper until
 * every adapter item has a thumbnail drawable or time runs out, and only then reads the toolbar,
 * the visible cells and the decor view.
 */
package com.mivorio.dev660614.app671145;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/**
 * Starts the app the way the launcher does, under Robolectric: the activity that the manifest marks
 * MAIN/LAUNCHER goes through create, start and resume; once its background loads are done, what
 * the screen shows is printed and a picture of the window is written to target/start.png.
 * Run it with: mvn -q test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {

    @Test
    public void start() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        Class<? extends Activity> launcher =
                Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        // setup() takes the activity through create, start, post-create, resume and making it
        // visible, so its views are attached and laid out before the grid is read.
        Activity activity = Robolectric.buildActivity(launcher, launch).setup().get();

        RecyclerView grid = (RecyclerView) activity.findViewById(R.id.recycler);
        int loaded = 0;
        // Polls every 20 ms for at most 10000 ms; once the deadline passes, the code goes on with
        // whatever count was reached.
        for (long end = System.currentTimeMillis() + 10000; System.currentTimeMillis() < end; Thread.sleep(20)) {
            // Runs the tasks waiting on the main looper, so results posted from worker threads
            // reach the image views.
            shadowOf(Looper.getMainLooper()).idle();
            // Recounted from zero on each pass, so the count matches the current children only.
            loaded = 0;
            for (int i = 0; i < grid.getChildCount(); i++) {
                if (((ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail)).getDrawable() != null) {
                    loaded++;
                }
            }
            // Compared with the adapter's item count, not the child count, so if fewer children
            // are laid out than there are items the loop ends only at the deadline.
            if (loaded == grid.getAdapter().getItemCount()) {
                break;
            }
        }

        Toolbar toolbar = (Toolbar) activity.findViewById(R.id.toolbar);
        System.out.println("Started " + launcher.getName());
        System.out.println("Title: " + toolbar.getTitle());
        System.out.println("Thumbnails: " + grid.getChildCount() + " shown of " + grid.getAdapter().getItemCount()
                + ", " + loaded + " loaded");
        // Indexed by adapter position, which getChildAdapterPosition gives for each child, since a
        // child's index need not equal its position.
        String[] thumbnails = activity.getResources().getStringArray(R.array.Gallery104118_photo_index_files);
        for (int i = 0; i < grid.getChildCount(); i++) {
            ImageView thumbnail = (ImageView) grid.getChildAt(i).findViewById(R.id.thumbnail);
            Drawable drawable = thumbnail.getDrawable();
            System.out.println("  " + thumbnails[grid.getChildAdapterPosition(grid.getChildAt(i))] + ": "
                    + (drawable == null ? "not loaded" : drawable.getIntrinsicWidth() + "x" + drawable.getIntrinsicHeight() + " image")
                    + " in a " + thumbnail.getWidth() + "x" + thumbnail.getHeight() + " cell");
        }

        View window = activity.getWindow().getDecorView();
        Bitmap picture = Bitmap.createBitmap(window.getWidth(), window.getHeight(), Bitmap.Config.ARGB_8888);
        window.draw(new Canvas(picture));
        File file = new File("target/start.png");
        OutputStream out = new FileOutputStream(file);
        // The finally block closes the stream even when compress throws.
        try {
            // PNG is lossless, so the quality of 100 does not change the file.
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        } finally {
            out.close();
        }
        System.out.println("Picture of the window: " + file.getPath());
    }
}
