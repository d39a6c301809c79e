package android.app.wallpaper;

/**
 * Host fix, not app code: Robolectric 4.18.1's WallpaperManager shadow names this Android 16 class
 * in its methods, and the SDK 35 framework has none, so WallpaperManager cannot load without it.
 */
public final class WallpaperDescription {
}
