package unnamed;

/** Where downloaded wallpaper packs are kept: a folder under the app's files directory. */
public final class StorageConfig {
    private StorageConfig() {
    }

    /**
     * Holds relative names only; they must be joined to a base directory.
     */
    public static final class Paths {
        /** The live wallpapers' folder; each pack unpacks into a sub-folder named after it. */
        public static final String cacheDir = "live_wallpapers";

        private Paths() {
        }
    }
}
