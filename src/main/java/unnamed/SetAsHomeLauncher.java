package unnamed;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;

/**
 * Opens the system screen where the user makes this app the home app: the home chooser when no
 * home app is chosen yet, else the home settings (Android 5+), else the current home app's
 * details so its default can be cleared. currentMode keeps the way last used.
 */
public final class SetAsHomeLauncher {
    public static final class LaunchMode {
        public static final int RESOLVER = 1;
        public static final int SETTINGS_ONLY = 2;
        public static final int SETTINGS_THEN_RESOLVER = 3;

        private LaunchMode() {
        }
    }

    public static int currentMode;

    private SetAsHomeLauncher() {
    }

    /** Starts the flow from anywhere; mode 0 or -1 picks the way for the device. */
    public static void launch(Context context, int mode, boolean tryAgain) {
        requestDefault(context, mode, tryAgain);
    }

    /**
     * Returns 1 when a system screen was opened, 0 when nothing was (already the home app, or no
     * screen to open). A try-again skips the chooser and goes to the settings.
     */
    public static int requestDefault(Context context, int mode, boolean tryAgain) {
        // Already the home app: nothing opens and currentMode stays as it was.
        if (DisplayUtils.isDefaultLauncher()) {
            return 0;
        }
        // Any value other than the three modes, e.g. 0 or -1, picks a mode from the device state.
        if (mode != LaunchMode.RESOLVER && mode != LaunchMode.SETTINGS_ONLY && mode != LaunchMode.SETTINGS_THEN_RESOLVER) {
            // With no home app chosen yet, the chooser lets the user pick this one. A try-again
            // goes to settings instead.
            if (LauncherResolver.getDefaultLauncherPackage() == null && !tryAgain) {
                mode = LaunchMode.RESOLVER;
            } else if (Build.VERSION.SDK_INT >= 21) {
                mode = LaunchMode.SETTINGS_ONLY;
            } else {
                mode = LaunchMode.SETTINGS_THEN_RESOLVER;
            }
        }
        Intent intent;
        if (mode == LaunchMode.RESOLVER) {
            intent = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        } else if (mode == LaunchMode.SETTINGS_ONLY) {
            intent = new Intent(Settings.ACTION_HOME_SETTINGS);
        } else {
            // The package is looked up again. If there is still none, this falls back to the home
            // chooser.
            String current = LauncherResolver.getDefaultLauncherPackage();
            intent = current == null ? new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME)
                    : new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:" + current));
        }
        // Starting an activity from a context that is not an activity needs a new task.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        try {
            context.startActivity(intent);
        } catch (ActivityNotFoundException e) {
            return 0;
        }
        // Recorded only after a screen has actually opened.
        currentMode = mode;
        return 1;
    }
}
