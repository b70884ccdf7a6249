package unnamed;

/** What kind of wallpaper is set. */
public final class WallpaperState {
    /**
     * Plain int codes; NONE is also the value an int field holds before anything sets it.
     */
    public static final int NONE = 0;
    public static final int OWN_LIVE_WALLPAPER = 1;
    public static final int OTHER_LIVE_WALLPAPER = 2;

    private WallpaperState() {
    }
}
