package unnamed;

/** Another name for the default PreferenceStore file. */
public final class DefaultPreferenceStore extends PreferenceStore {
    private DefaultPreferenceStore() {
        // The file is chosen by AppHolder.DEFAULT.
        super(null, AppHolder.DEFAULT);
    }

    public static DefaultPreferenceStore getInstance() {
        // Returns a new wrapper on every call, not a shared instance.
        return new DefaultPreferenceStore();
    }
}
