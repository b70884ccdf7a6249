// Test class path only: Robolectric 4.18.1's wallpaper shadow names this Android 16 (SDK 36) type,
// which the SDK 35 framework the tests run on lacks; without it WallpaperManager cannot load.
package android.app.wallpaper;

/**
 * Stays empty; only the type's presence on the class path is needed.
 */
public final class WallpaperDescription {
}
