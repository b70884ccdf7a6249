package unnamed;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Process;
import android.provider.Settings;
import android.view.Window;
import android.view.WindowManager;

/**
 * The launcher's small helpers: platform-level switches, process checks, and the few preference
 * writes its callers make through a context.
 */
public final class PrefsHelper {
    /** Relative (start/end) compound drawables exist from API 17. */
    public static final boolean isRtl = Build.VERSION.SDK_INT >= 17;
    /** Immersive sticky system UI exists from API 19. */
    public static final boolean immersiveSupported = Build.VERSION.SDK_INT >= 19;
    /**
     * API 21 is Lollipop.
     */
    public static final boolean IS_LOLLIPOP_OR_LATER = Build.VERSION.SDK_INT >= 21;
    /** Text color animation on drop targets, instead of color-filtering the drawable. */
    public static final boolean fastRipple = IS_LOLLIPOP_OR_LATER;
    /** Window.setNavigationBarColor exists from API 21. */
    public static final boolean navBarColorEnabled = IS_LOLLIPOP_OR_LATER;

    private PrefsHelper() {
    }

    /** The main process is the one named after the package. */
    public static boolean isMainProcess(Context context) {
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // getRunningAppProcesses may return null, and then the process counts as not main.
        if (manager != null && manager.getRunningAppProcesses() != null) {
            int pid = Process.myPid();
            for (ActivityManager.RunningAppProcessInfo info : manager.getRunningAppProcesses()) {
                if (info.pid == pid) {
                    // Secondary processes are named with a suffix after the package name, so only
                    // the default process matches exactly.
                    return context.getPackageName().equals(info.processName);
                }
            }
        }
        return false;
    }

    /** True when running in the launcher's own (main) process. */
    public static boolean isLauncherMode(Context context) {
        return isMainProcess(context);
    }

    public static void unregisterReceiverSafely(Context context, BroadcastReceiver receiver) {
        // unregisterReceiver throws IllegalArgumentException for a receiver that isn't registered,
        // so callers may call this unconditionally.
        try {
            context.unregisterReceiver(receiver);
        } catch (IllegalArgumentException e) {
            // Not registered.
        }
    }

    /** Opens the system screen for choosing the default home app. */
    public static void openLauncherSettings(Context context) {
        // ACTION_HOME_SETTINGS exists from API 21; older systems get the general settings screen.
        Intent intent = new Intent(Build.VERSION.SDK_INT >= 21 ? Settings.ACTION_HOME_SETTINGS : Settings.ACTION_SETTINGS);
        // Needed because context may not be an Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    /** Starts the app's launch activity afresh and ends this process. */
    public static void restartApplication(Context context) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        if (intent != null) {
            // CLEAR_TASK drops the existing task so the launch activity starts fresh.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
            context.startActivity(intent);
        }
        // The process is killed even when there is no launch intent; the app then simply ends.
        Process.killProcess(Process.myPid());
    }

    /** Lets a full-screen activity draw under a transparent status bar. */
    public static void update(Context context) {
        // setStatusBarColor exists from API 21; non-Activity contexts are left alone.
        if (IS_LOLLIPOP_OR_LATER && context instanceof Activity) {
            Window window = ((Activity) context).getWindow();
            // Without this flag the window ignores the status bar color.
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    /** Keeps the theme to load when the launcher next starts. */
    public static void saveLaunchTheme(String packageName) {
        PreferenceStore.getDefault().putString("launch_theme_package", packageName);
    }

    public static void putInt(Context context, String key, int value) {
        // Writes the default file through the given context, not the application context.
        PreferenceStore.getInstance(context).putInt(key, value);
    }
}
