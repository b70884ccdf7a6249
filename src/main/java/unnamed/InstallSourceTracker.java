package unnamed;

/** Remembers where the user was sent to install a package from, by package. */
public final class InstallSourceTracker {
    private InstallSourceTracker() {
    }

    /**
     * Stored under "install_source_" plus the package name, so each package keeps one entry.
     */
    public static void record(String packageName, String source) {
        PreferenceStore.getDefault().putString("install_source_" + packageName, source);
    }
}
