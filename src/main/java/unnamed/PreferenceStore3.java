package unnamed;

/** Another name for the default PreferenceStore file. */
public final class PreferenceStore3 extends PreferenceStore {
    private PreferenceStore3() {
        super(null, AppHolder.DEFAULT);
    }

    public static PreferenceStore3 getInstance() {
        return new PreferenceStore3();
    }
}
