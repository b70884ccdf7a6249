package unnamed;

import android.app.ActivityOptions;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.os.UserManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.regex.Pattern;

/**
 * App-wide facts and small helpers on the app context: default launcher and browser, install and
 * launch times, packages, files, the keyguard. Sizes are DensityUtils' (delegates below).
 */
public final class DisplayUtils {
    private static final String TAG = "DisplayUtils";
    private static final String PREF_INSTALL_TIME = "app_install_time";
    private static final String PREF_INSTALL_VERSION = "app_install_version_code";
    private static final String PREF_FIRST_LAUNCH_DONE = "app_first_launch_done";
    private static final String PREF_EVER_INSTALLED = "package_ever_installed:";
    /** Theme apps are separate packages named under this prefix, e.g. com.themelab.launcher.clash. */
    private static final String THEME_PACKAGE_PREFIX = "com.themelab.launcher.";
    /**
     * Dot-separated segments, each starting with a letter. "a.b_1" matches; "1a.b" and "a..b" do
     * not. A single segment with no dot also matches.
     */
    private static final Pattern PACKAGE_NAME = Pattern.compile("[A-Za-z][A-Za-z0-9_]*(\\.[A-Za-z][A-Za-z0-9_]*)*");
    /**
     * One generator shared by all random picks.
     */
    private static final Random RANDOM = new Random();
    /**
     * Cached for the process; null until isFirstLaunch first runs.
     */
    private static Boolean firstLaunch;

    /** The answer of an asynchronous check, given on the main thread. */
    public interface ResultCallback {
        void onResult(boolean result);
    }

    private DisplayUtils() {
    }

    private static Context context() {
        return AppContextProvider.getContext();
    }

    /** Before the screen manager shows: the soft keyboard goes and no desktop view keeps focus. */
    public static void prepareForOverview(Launcher launcher) {
        // Nothing to do when no view has focus.
        View focus = launcher.getCurrentFocus();
        if (focus != null) {
            InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
            // Hiding the keyboard needs a window token, so the focused view's token is used.
            imm.hideSoftInputFromWindow(focus.getWindowToken(), 0);
            focus.clearFocus();
        }
    }

    // ---- sizes (DensityUtils)

    /** The step from one grid cell to the next, as view (a cell) is sized: {width, height}. */
    public static int[] getViewPosition(View view) {
        return new int[]{view.getWidth(), view.getHeight()};
    }

    /** The {column, row} of slot index in a folder's grid. */
    public static int[] getCellPosition(int index) {
        // Columns must be above 0. With 4 columns, index 9 gives {1, 2}.
        int columns = AppInfoManager.getInstance().settings.folderColumns;
        return new int[]{index % columns, index / columns};
    }

    public static int getStatusBarHeight(Context context) {
        return DensityUtils.getStatusBarHeight(context);
    }

    public static int dpToPx(float dp, DisplayMetrics metrics) {
        return DensityUtils.dpToPx(dp, metrics);
    }

    public static int spToPx(float sp, DisplayMetrics metrics) {
        return DensityUtils.spToPx(sp, metrics);
    }

    // ---- default apps

    /** Package of the default home app; "android" when the user has not chosen one. */
    public static String getDefaultLauncher() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        ResolveInfo info = context().getPackageManager().resolveActivity(home, PackageManager.MATCH_DEFAULT_ONLY);
        // Empty string when nothing resolves at all.
        return info == null || info.activityInfo == null ? "" : info.activityInfo.packageName;
    }

    public static boolean isDefaultLauncher() {
        // Compares package names only, not the activity.
        return context().getPackageName().equals(getDefaultLauncher());
    }

    public static boolean isDefault() {
        return isDefaultLauncher();
    }

    /** Checks off the main thread, answers on it. */
    public static void checkDefault(final ResultCallback callback) {
        // The package manager query runs on the background thread. The answer is always posted to
        // the main thread, even when called from there.
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final boolean result = isDefaultLauncher();
                DelayedExecutor.post(new Runnable() {
                    @Override
                    public void run() {
                        callback.onResult(result);
                    }
                });
            }
        });
    }

    public static void checkDefaultLauncher(ResultCallback callback) {
        checkDefault(callback);
    }

    /** Packages of every installed home app, this one included. */
    public static List<String> getInstalledLaunchers() {
        Intent home = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME);
        List<String> packages = new ArrayList<>();
        for (ResolveInfo info : context().getPackageManager().queryIntentActivities(home, 0)) {
            // One app may have several home activities; each package is listed only once.
            if (!packages.contains(info.activityInfo.packageName)) {
                packages.add(info.activityInfo.packageName);
            }
        }
        return packages;
    }

    /** Whether web links open in a chosen browser rather than asking. */
    public static boolean isDefaultBrowserSet() {
        Intent view = new Intent(Intent.ACTION_VIEW, Uri.parse("http://"));
        ResolveInfo info = context().getPackageManager().resolveActivity(view, PackageManager.MATCH_DEFAULT_ONLY);
        // Package "android" means the system would show a chooser instead.
        return info != null && info.activityInfo != null && !"android".equals(info.activityInfo.packageName);
    }

    // ---- install and launch

    /**
     * When this app was first launched. The first call ever records it, with the version then
     * running, and later calls return the same time.
     */
    public static synchronized long getInstallTime() {
        // Synchronized so that two first calls in one process cannot record two different times.
        PreferenceStore prefs = PreferenceStore.get(AppHolder.DEFAULT);
        long time = prefs.getLong(PREF_INSTALL_TIME, 0L);
        // A stored value of 0 or below means nothing has been recorded yet.
        if (time <= 0L) {
            time = System.currentTimeMillis();
            prefs.putLong(PREF_INSTALL_TIME, time);
            // Saved together with the time; isSellingPointEligible compares it with the running
            // version.
            prefs.putInt(PREF_INSTALL_VERSION, getVersionCode());
        }
        return time;
    }

    public static long getFirstLaunchTime() {
        return getInstallTime();
    }

    public static long getStartTime() {
        return getInstallTime();
    }

    /** True in the first process ever to ask, for the whole life of that process. */
    public static synchronized boolean isFirstLaunch() {
        // Read and marked done in one step, so every later process sees false.
        if (firstLaunch == null) {
            PreferenceStore prefs = PreferenceStore.get(AppHolder.DEFAULT);
            firstLaunch = !prefs.getBoolean(PREF_FIRST_LAUNCH_DONE, false);
            // Stored at once, so a crash right after still counts the first launch as used.
            prefs.putBoolean(PREF_FIRST_LAUNCH_DONE, true);
        }
        return firstLaunch;
    }

    /** A new user: first launched with the version running now, not upgraded from an older one. */
    public static boolean isSellingPointEligible() {
        // Called for its side effect: it makes sure the install version is stored before being
        // read.
        getInstallTime();
        // First launched at version 10 and now running 11 gives false; still on 10 gives true.
        return PreferenceStore.get(AppHolder.DEFAULT).getInt(PREF_INSTALL_VERSION, 0) == getVersionCode();
    }

    public static boolean shouldTrack() {
        return isSellingPointEligible();
    }

    /** New users get the new gesture version by default; upgraded users keep the old one. */
    public static boolean isGestureNewVersionDefault() {
        return isSellingPointEligible();
    }

    /** The newest version code on offer, from the config; 0 when none is given. */
    public static int getLatestVersionCode() {
        return ConfigReader.getInt(0, "Application", "Update", "LatestVersionCode");
    }

    /** When the user last turned the screen on. */
    public static long getLastInteractionTime() {
        return FeatureChecker.getLastEnabledTime();
    }

    /** Whether the user may not change apps' settings here, which includes clearing defaults. */
    public static boolean isRestricted() {
        // The restriction check needs API 18; earlier versions always count as unrestricted.
        if (Build.VERSION.SDK_INT < 18) {
            return false;
        }
        UserManager userManager = (UserManager) context().getSystemService(Context.USER_SERVICE);
        return userManager != null && userManager.hasUserRestriction(UserManager.DISALLOW_APPS_CONTROL);
    }

    public static void reportException(Exception e) {
        Log.e(TAG, "Caught exception", e);
    }

    public static boolean isNetworkAvailable() {
        return AppUtils.isNetworkConnected(context());
    }

    // ---- packages

    public static boolean isPackageNameValid(String packageName) {
        // Null or empty fails before the pattern is tried.
        return !TextUtils.isEmpty(packageName) && PACKAGE_NAME.matcher(packageName).matches();
    }

    public static boolean isPackageInstalled(String packageName) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        try {
            context().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Installed now, or seen installed by an earlier call. */
    public static boolean isPackageEverInstalled(String packageName) {
        PreferenceStore prefs = PreferenceStore.get(AppHolder.DEFAULT);
        if (isPackageInstalled(packageName)) {
            // Remembered under a key for each package, so later calls still answer true after an
            // uninstall.
            prefs.putBoolean(PREF_EVER_INSTALLED + packageName, true);
            return true;
        }
        return prefs.getBoolean(PREF_EVER_INSTALLED + packageName, false);
    }

    /** First install time of the package, 0 when it is not installed. */
    public static long getInstallTime(String packageName) {
        try {
            return context().getPackageManager().getPackageInfo(packageName, 0).firstInstallTime;
        } catch (PackageManager.NameNotFoundException e) {
            return 0L;
        }
    }

    public static boolean isThemePackage(String packageName) {
        // Safe for null. Only the prefix is matched, so the bare prefix itself also counts.
        return packageName != null && packageName.startsWith(THEME_PACKAGE_PREFIX);
    }

    public static boolean hasTheme(String packageName) {
        return isThemePackage(packageName);
    }

    /** Opens the first installed app of the list, scaling up from the view; nothing if none is. */
    public static void launchAppFromList(List<String> packages, Context launcher, View view) {
        for (String packageName : packages) {
            Intent intent = launcher.getPackageManager().getLaunchIntentForPackage(packageName);
            // Packages without a launcher activity are skipped.
            if (intent == null) {
                continue;
            }
            // NEW_TASK lets the start work from a context that is not an activity.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            // The scale-up starts from the view's full bounds.
            Bundle options = ActivityOptions.makeScaleUpAnimation(view, 0, 0, view.getWidth(), view.getHeight()).toBundle();
            try {
                launcher.startActivity(intent, options);
                return;
            } catch (RuntimeException e) {
                // A failed start falls through to the next package in the list.
                Log.w(TAG, "Cannot launch " + packageName, e);
            }
        }
    }

    /** The bitmap at the system's app icon size. */
    public static Bitmap createIconBitmap(Bitmap icon, Context context) {
        int size = context.getResources().getDimensionPixelSize(android.R.dimen.app_icon_size);
        if (icon.getWidth() == size && icon.getHeight() == size) {
            // The same bitmap object comes back, not a copy.
            return icon;
        }
        // The output is always square, so a non-square icon is stretched, with filtering.
        return Bitmap.createScaledBitmap(icon, size, size, true);
    }

    // ---- keyguard

    /** Whether the keyguard is showing; {@code defaultValue} when that cannot be read. */
    public static boolean isScreenLocked(Context context, boolean defaultValue) {
        try {
            KeyguardManager keyguard = (KeyguardManager) context.getSystemService(Context.KEYGUARD_SERVICE);
            return keyguard.inKeyguardRestrictedInputMode();
        } catch (RuntimeException e) {
            // Any runtime failure, including a missing service, gives defaultValue.
            return defaultValue;
        }
    }

    public static boolean isEnabled(Context context, boolean defaultValue) {
        return isScreenLocked(context, defaultValue);
    }

    public static boolean isAdBlocked(Context context, boolean defaultValue) {
        return isScreenLocked(context, defaultValue);
    }

    // ---- files

    /** A directory under the app's files directory, made if missing; "a/b" nests. */
    public static File getDirectory(String path) {
        File dir = new File(context().getFilesDir(), path);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }

    public static File getCacheRoot(String path) {
        return getDirectory(path);
    }

    /** The shared directory of that type (e.g. Pictures), or null when shared storage is not mounted. */
    public static File getPublicDirectory(String type) {
        // Only whether shared storage is mounted is checked here.
        if (!Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            return null;
        }
        return Environment.getExternalStoragePublicDirectory(type);
    }

    /** Overwrites {@code to}. */
    public static void copyFile(File from, File to) throws IOException {
        InputStream in = new FileInputStream(from);
        try {
            // Nested try blocks close the output before the input, and close the input even when
            // opening the output fails.
            OutputStream out = new FileOutputStream(to);
            try {
                byte[] buffer = new byte[8192];
                int count;
                // read returns -1 at end of file; only count bytes of the 8 KB buffer are written
                // each time.
                while ((count = in.read(buffer)) != -1) {
                    out.write(buffer, 0, count);
                }
            } finally {
                out.close();
            }
        } finally {
            in.close();
        }
    }

    /** Deletes a file, or a directory with everything in it. */
    public static boolean deleteFile(File file) {
        // listFiles gives null for a plain file, so only directories recurse.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                deleteFile(child);
            }
        }
        // Results for the children are ignored. Deleting the directory itself fails if any child
        // remains.
        return file.delete();
    }

    // ---- numbers

    public static float celsiusToFahrenheit(float celsius) {
        // For example, 20 °C gives 68 °F, and -40 gives -40.
        return celsius * 9f / 5f + 32f;
    }

    public static float convertTemperature(float celsius) {
        return celsiusToFahrenheit(celsius);
    }

    /** 0 to {@code count} - 1. */
    public static int randomIndex(int count) {
        // count must be positive; nextInt throws otherwise.
        return RANDOM.nextInt(count);
    }

    private static int getVersionCode() {
        try {
            PackageInfo info = context().getPackageManager().getPackageInfo(context().getPackageName(), 0);
            return info.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // 0 when the own-package lookup fails; getInstallTime would then store 0 as the
            // install version.
            return 0;
        }
    }
}
