package android.app.wallpaper;

/**
 * Test-only: the Android 16 class that Robolectric 4.18.1's WallpaperManager shadow names in its
 * signatures; SDK 35 lacks it, so without this class WallpaperManager cannot load under test.
 */
public final class WallpaperDescription {
}
