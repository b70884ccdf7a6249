package unnamed;

/** Told when the game list has loaded, or failed to. */
public interface ConfigLoadListener {
    void onConfigLoadComplete();

    /**
     * Called instead of onConfigLoadComplete when the load did not succeed.
     */
    void onConfigLoadFailed();
}
