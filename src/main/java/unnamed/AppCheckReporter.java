/*
 * Logs which of three messaging and mail packages are installed, at most once while a stored flag
 * stays set. The flag is checked first, the event's type value joins labels for the installed
 * packages, and the flag is set after logging.
 */
package unnamed;

public final class AppCheckReporter implements Runnable {
    private static final AppCheckReporter INSTANCE = new AppCheckReporter();

    private AppCheckReporter() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        PreferenceStore prefs = PreferenceStore.get("PREFS_FILE_MESSAGE_CENTER_APPS_INFO");
        if (prefs.getBoolean("PREFS_KEY_MESSAGE_CENTER_APPS_INFO_RECORDED", false)) {
            return;
        }
        // Each label after the first starts with a plus. With the first and third packages
        // installed, the value is the first label followed by the plus-prefixed third; with none
        // installed it is empty.
        Analytics.logEvent("SMS_Assistant_AppCheck", true, new String[]{"type", new StringBuilder().append("").append(AppInstalledChecker.isPackageInstalled("com.whatsapp") ? "whatsApp" : "").append(AppInstalledChecker.isPackageInstalled("com.facebook.orca") ? "+messenger" : "").append(AppInstalledChecker.isPackageInstalled("com.google.android.gm") ? "+gmail" : "").toString()});
        // Set only after logEvent returns, so an exception there leaves the flag unset and the
        // check runs again next time.
        prefs.putBoolean("PREFS_KEY_MESSAGE_CENTER_APPS_INFO_RECORDED", true);
    }
}
