package com.mivorio.dev660614.app671145;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Handler;
import android.os.Looper;
import android.util.LruCache;

import java.io.IOException;
import java.io.InputStream;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The app's image store: decodes bitmaps from assets in the background and keeps them in a memory
 * cache. One instance serves the whole application.
 */
public final class SettingsStore {

    /**
     * Receives a bitmap that was loaded in the background, on the main thread.
     */
    public interface BitmapCallback {
        void onBitmapLoaded(BitmapDrawable drawable);
    }

    /**
     * Replaced when asked with a different application context, as when a new application object
     * is created.
     */
    private static SettingsStore instance;

    private final Context context;
    /**
     * At most two assets decode at once; further loads wait in the queue.
     */
    private final ExecutorService executor = Executors.newFixedThreadPool(2);
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * The budget is in KB: an eighth of the heap limit, e.g. 8192 KB for a 64 MB heap.
     */
    private final LruCache<String, BitmapDrawable> cache =
            new LruCache<String, BitmapDrawable>((int) (Runtime.getRuntime().maxMemory() / 1024 / 8)) {
                @Override
                protected int sizeOf(String key, BitmapDrawable drawable) {
                    // Counted in KB to match the budget; a 120x120 ARGB_8888 bitmap is 57600
                    // bytes, counted as 56.
                    return drawable.getBitmap().getByteCount() / 1024;
                }
            };

    private SettingsStore(Context context) {
        this.context = context;
    }

    public static synchronized SettingsStore getInstance(Context context) {
        Context application = context.getApplicationContext();
        // Keeping the application context means the store never holds an activity alive.
        if (instance == null || instance.context != application) {
            instance = new SettingsStore(application);
        }
        return instance;
    }

    /**
     * Returns the cached drawable of the asset, or null after starting its load; the callback then
     * gets it on the main thread once it is decoded. An asset that cannot be read never calls back.
     */
    public BitmapDrawable loadDrawable(final String assetPath, final BitmapCallback callback) {
        BitmapDrawable cached = cache.get(assetPath);
        if (cached != null) {
            return cached;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    InputStream in = context.getAssets().open(assetPath);
                    try {
                        bitmap = BitmapDecoder.decodeSampled(in);
                    } finally {
                        // Closed even when decoding throws; an IOException from close drops the
                        // bitmap too.
                        in.close();
                    }
                } catch (IOException e) {
                    return;
                }
                if (bitmap == null) {
                    return;
                }
                final BitmapDrawable drawable = new BitmapDrawable(context.getResources(), bitmap);
                // LruCache synchronises its methods, so this worker thread may put while the main
                // thread reads.
                cache.put(assetPath, drawable);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onBitmapLoaded(drawable);
                    }
                });
            }
        });
        return null;
    }
}
