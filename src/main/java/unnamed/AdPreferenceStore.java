package unnamed;

/** Another name for the default PreferenceStore file. */
public final class AdPreferenceStore extends PreferenceStore {
    private AdPreferenceStore() {
        super(null, AppHolder.DEFAULT);
    }

    public static AdPreferenceStore getInstance() {
        // Each call makes a new store over the same default file.
        return new AdPreferenceStore();
    }
}
