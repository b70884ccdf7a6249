package unnamed;

/** A live wallpaper's resource pack, downloaded and unpacked on demand. */
public final class ResourcePack {
    /**
     * No instances; the class only holds the callback type.
     */
    private ResourcePack() {
    }

    /** Told on the main thread once the pack is unpacked. */
    public interface PackCallback {
        void onPackLoaded();
    }
}
