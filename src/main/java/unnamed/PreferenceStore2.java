package unnamed;

/** Another name for the default PreferenceStore file. */
public final class PreferenceStore2 extends PreferenceStore {
    private PreferenceStore2() {
        super(null, AppHolder.DEFAULT);
    }

    public static PreferenceStore2 getInstance() {
        return new PreferenceStore2();
    }
}
