package unnamed;

/**
 * Told when a value of the config changes.
 */
public interface ConfigListener {
    /**
     * Called on the thread that set the value, after the new config is readable.
     */
    void onConfigChanged();
}
