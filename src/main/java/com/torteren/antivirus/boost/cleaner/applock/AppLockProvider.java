/*
 * Stores and serves app-lock state behind a ContentProvider's call method: which packages are
 * locked and when, the password style with its gesture or PIN secret, relock and hint flags, and
 * intruder-selfie settings. The static helpers pack their arguments into a Bundle under EXTRA_
 * keys and pass a METHOD_ name through ProviderCaller to the URI from getContentUri. call switches
 * on that name, reads or writes the "app_lock" AppPrefs store or the AppLockCache singleton, and
 * answers with a Bundle that the helper unpacks. The locked-app set is kept as one JSON array
 * string and is always rewritten whole by saveLockedAppMap while lockedAppsLock is held. Adds and
 * removes then send a change notification on the protected_path URI. Settings and intruder entries
 * are guarded by their own monitors.
 */
package com.torteren.antivirus.boost.cleaner.applock;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.AppContextProvider;
import unnamed.ConfigReader;
import unnamed.ProviderCaller;
import unnamed.AppPrefs;
import unnamed.AppLockCache;
import unnamed.DisplayUtils;

/**
 * Interfaces to obtain and modify the applock status.
 */
public class AppLockProvider extends ContentProvider {

    /**
     * Builds the authority from the running app's package name plus ".app_lock", so the URI
     * follows whatever package the app is installed as rather than a fixed string; the trailing
     * slash gives an empty path.
     */
    public static Uri getContentUri() {
        return Uri.parse("content://" + AppContextProvider.get().getPackageName() + ".app_lock/");
    }

    /**
     * Uses the same authority with a protected_path segment. In this class it serves only as the
     * notifyChange target after the locked-app set changes, so observers registered on it learn
     * that the list should be reloaded.
     */
    private static Uri getProtectedPathUri() {
        return Uri.parse("content://" + AppContextProvider.get().getPackageName() + ".app_lock/protected_path");
    }

    /**
     * Guards the read-modify-write of the PREF_KEY_LOCKED_APP JSON string. Without it, two
     * concurrent adds could each read the old list, and the later save would drop the other's
     * package.
     */
    private final Object lockedAppsLock = new Object();

    /**
     * Guards the password, lock style, relock, hint and permission preferences, along with the
     * AppLockCache fields that call changes.
     */
    private final Object settingsLock = new Object();

    /**
     * Guards the intruder-selfie preferences on a separate monitor, so intruder writes don't wait
     * for locked-app or settings work.
     */
    private final Object intruderLock = new Object();

    /**
     * Asks call for METHOD_IS_APP_LOCKED, which looks for the quoted name in the stored JSON text;
     * for example "com.example.mail" counts as locked when the text contains
     * "\"com.example.mail\"".
     */
    public static boolean isAppLocked(String appPackageName) {
        boolean appLocked = false;
        // Empty or null names short-circuit to false, so no provider round trip is made for them.
        if (TextUtils.isEmpty(appPackageName)) {
            return appLocked;
        }
        Bundle b = new Bundle();
        b.putString("EXTRA_APP_PACKAGE_NAME", appPackageName);
        Bundle r = ProviderCaller.call(
                getContentUri(), "METHOD_IS_APP_LOCKED", b);
        appLocked = r.getBoolean("EXTRA_APP_IS_LOCKED");
        return appLocked;
    }

    /**
     * Counts the keys of the parsed map, so entries dropped by getLockedAppMap's package-name
     * check are not counted; a null reply from the provider yields 0.
     */
    public static int getLockedAppCount() {
        int ret = 0;
        Bundle r = ProviderCaller.call(
                getContentUri(), "METHOD_GET_ALL_LOCKED_APP_COUNT", null);
        if (r == null) {
            return ret;
        }
        ret = r.getInt("EXTRA_LOCKED_APP_COUNT");
        return ret;
    }

    /**
     * Returns package names only, in HashMap key order rather than lock order; a null reply gives
     * a fresh empty ArrayList.
     */
    public static List<String> getAllLockedAppList() {
        List<String> appList;
        Bundle r = ProviderCaller.call(
                getContentUri(), "METHOD_GET_ALL_LOCKED_APP_LIST", null);
        if (r == null) {
            return new ArrayList<String>();
        }
        appList = r.getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST");
        return appList;
    }

    /**
     * Maps each package name to its lock time in milliseconds. The map travels as a Serializable
     * inside the Bundle, and the unchecked cast relies on call putting a Map<String, Long> under
     * this key. A null reply gives an empty HashMap.
     */
    @SuppressWarnings("unchecked")
    public static Map<String, Long> getAllLockedAppMap() {
        Map<String, Long> map;
        Bundle r = ProviderCaller.call(
                getContentUri(), "METHOD_GET_ALL_LOCKED_APP_MAP", null);
        if (r == null) {
            return new HashMap<String, Long>();
        }
        map = (Map<String, Long>) r.getSerializable("EXTRA_APP_LOCKED_MAP");
        return map;
    }

    /**
     * Locking an already-locked package is not rejected; call overwrites its timestamp with the
     * current time. Empty names are ignored before any round trip.
     */
    public static void addLockedApp(String appPackageName) {
        if (TextUtils.isEmpty(appPackageName)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("EXTRA_APP_PACKAGE_NAME", appPackageName);
        ProviderCaller.call(getContentUri(), "METHOD_ADD_LOCKED_APP", b);
    }

    /**
     * An empty list returns without a call; otherwise every name is locked in one round trip, one
     * save and a single change notification.
     */
    public static void addLockedAppList(ArrayList<String> list) {
        if (list.isEmpty()) {
            return;
        }
        Bundle b = new Bundle();
        b.putStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST", list);
        ProviderCaller.call(getContentUri(), "METHOD_ADD_LOCKED_APP_LIST", b);
    }

    /**
     * Removing a package that isn't locked leaves storage untouched and sends no notification,
     * because call only saves when the map held the key.
     */
    public static void removeLockedApp(String appPackageName) {
        if (TextUtils.isEmpty(appPackageName)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("EXTRA_APP_PACKAGE_NAME", appPackageName);
        ProviderCaller.call(getContentUri(), "METHOD_REMOVE_LOCKED_APP", b);
    }

    /**
     * True only when the stored style is 101 with a non-empty gesture, or 102 with a non-empty
     * PIN. Any other style, no stored style, or a null reply gives false.
     */
    public static boolean isPasswordAlreadySet() {
        boolean isPasswordAlreadySet = false;
        Bundle bundle = ProviderCaller.call(
                getContentUri(), "METHOD_IS_PASSWORD_ALREADY_SET", null);
        if (bundle == null) {
            return false;
        }
        isPasswordAlreadySet = bundle.getBoolean("EXTRA_IS_PASSWORD_ALREADY_SET");
        return isPasswordAlreadySet;
    }

    /**
     * Stores the raw int with no range check; getLockStyle maps anything other than 102 back to
     * 101.
     */
    public static void setLockStyle(int lockStyle) {
        Bundle b = new Bundle();
        b.putInt("EXTRA_LOCK_STYLE", lockStyle);
        ProviderCaller.call(getContentUri(), "METHOD_SET_LOCK_STYLE", b);
    }

    /**
     * This switch repeats the provider-side mapping, so the result is always 101 or 102: 102 stays
     * 102, while 101, 0 or 7 all come back as 101.
     */
    public static int getLockStyle() {
        int lockStyle = 0;
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_LOCK_STYLE", null);
        int r = b.getInt("EXTRA_LOCK_STYLE");
        switch (r) {
            case 101:
                lockStyle = 101;
                break;
            case 102:
                lockStyle = 102;
                break;
            default:
                lockStyle = 101;
                break;
        }
        return lockStyle;
    }

    /**
     * Empty gestures are ignored, so this helper cannot clear a stored gesture; any other string
     * is stored as given.
     */
    public static void setUnlockGesture(String unlockGesture) {
        if (TextUtils.isEmpty(unlockGesture)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("EXTRA_UNLOCK_GESTURE", unlockGesture);
        ProviderCaller.call(getContentUri(), "METHOD_SET_UNLOCK_GESTURE", b);
    }

    /**
     * Returns "" when no gesture is stored, since the provider reads the preference with an
     * empty-string default.
     */
    public static String getUnlockGesture() {
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_UNLOCK_GESTURE", null);
        String unlockGesture = null;
        unlockGesture = b.getString("EXTRA_UNLOCK_GESTURE");
        return unlockGesture;
    }

    /**
     * As with setUnlockGesture, an empty PIN is ignored, so an existing PIN cannot be cleared
     * through this helper.
     */
    public static void setUnlockPin(String unlockPin) {
        if (TextUtils.isEmpty(unlockPin)) {
            return;
        }
        Bundle b = new Bundle();
        b.putString("EXTRA_UNLOCK_PIN", unlockPin);
        ProviderCaller.call(getContentUri(), "METHOD_SET_UNLOCK_PIN", b);
    }

    /**
     * Yields "" when no PIN has been stored.
     */
    public static String getUnlockPin() {
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_UNLOCK_PIN", null);
        String unlockPin = null;
        unlockPin = b.getString("EXTRA_UNLOCK_PIN");
        return unlockPin;
    }

    /**
     * Saved under PREF_KEY_ENABLE_GESTURE_HIDING; the reader defaults to false until this has been
     * written.
     */
    public static void setUnlockLineHide(boolean isHide) {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_UNLOCK_LINE_HIDE_VALUE", isHide);
        ProviderCaller.call(getContentUri(), "METHOD_SET_UNLOCK_LINE_HIDE_VALUE", b);
    }

    public static boolean isUnlockLineHide() {
        boolean isUnlockLineHide;
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_IS_UNLOCK_LINE_HIDE", null);
        isUnlockLineHide = b.getBoolean("EXTRA_UNLOCK_LINE_HIDE_VALUE");
        return isUnlockLineHide;
    }

    /**
     * On the provider side, values 1 and 2 also clear the AppLockCache unlock counts; any other
     * value is stored without that reset.
     */
    public static void setRelockType(int relockType) {
        Bundle b = new Bundle();
        b.putInt("EXTRA_RELOCK_TYPE", relockType);
        ProviderCaller.call(getContentUri(), "METHOD_SET_RELOCK_TYPE", b);
    }

    /**
     * Always yields 1 or 2, and a null reply gives 1 directly. Otherwise a stored 1 or 2 is used
     * as is, any other stored value falls back to the configured RelockType, and that only counts
     * if it is 2. For example, stored 5 with config 2 gives 2, while stored 5 with config 3 gives
     * 1.
     */
    public static int getRelockType() {
        int ret = 1;
        int r = ConfigReader.read(1,
                new String[] {
                        "Application",
                        "AppLock",
                        "RelockType"});
        Bundle bundle = ProviderCaller.call(getContentUri(), "METHOD_GET_RELOCK_TYPE", null);
        if (bundle == null) {
            return ret;
        }
        // Unknown stored values fall back to the configured default
        switch (bundle.getInt("EXTRA_RELOCK_TYPE", r)) {
            case 1:
                r = 1;
                break;
            case 2:
                r = 2;
                break;
            default:
                break;
        }
        // Collapses r into the return range: only 2 survives, and every other value, including a
        // configured default outside 1 and 2, leaves ret at 1.
        switch (r) {
            case 2:
                ret = 2;
                break;
            default:
                break;
        }
        return ret;
    }

    /**
     * Writes false, the only value this helper can store. Until anything is stored, the reader
     * derives a default from the relock type.
     */
    public static void resetNeedHintRelockAfterScreenOff() {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE", false);
        ProviderCaller.call(getContentUri(), "METHOD_SET_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE", b);
    }

    /**
     * With no stored hint, the answer is true when the stored or configured relock type is 1, and
     * false for any other type.
     */
    public static boolean isNeedHintRelockAfterScreenOff() {
        boolean isNeedHint;
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE", null);
        isNeedHint = b.getBoolean("EXTRA_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE");
        return isNeedHint;
    }

    /**
     * Sets AppLockCache.unlockedPackage on the provider side. A NullPointerException from the
     * round trip is printed and swallowed, so the caller sees no failure; a null packageName is
     * passed through.
     */
    public static void setOnceIgnoreAppPackageName(String packageName) {
        Bundle b = new Bundle();
        b.putString("EXTRA_ONCE_IGNORE_APP_PACKAGE_NAME", packageName);
        try {
			ProviderCaller.call(getContentUri(), "METHOD_SET_ONCE_IGNORE_APP_PACKAGE_NAME", b);

		} catch (NullPointerException e) {
			e.printStackTrace();
		}
    }

	/**
	 * Adds the package to AppLockCache.ignoredApps; stopIgnoreLockOnApp removes it again. A
	 * NullPointerException is swallowed as in setOnceIgnoreAppPackageName.
	 */
	public static void startIgnoreLockOnApp(String packageName) {
		Bundle b = new Bundle();
		b.putString("EXTRA_IGNORE_LOCK_ON_APP_PACKAGE_NAME", packageName);
		try {
			ProviderCaller.call(getContentUri(), "METHOD_START_IGNORE_LOCK_ON_APP", b);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	public static void stopIgnoreLockOnApp(String packageName) {
		Bundle b = new Bundle();
		b.putString("EXTRA_IGNORE_LOCK_ON_APP_PACKAGE_NAME", packageName);
		try {
			ProviderCaller.call(getContentUri(), "METHOD_STOP_IGNORE_LOCK_ON_APP", b);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Sets AppLockCache.screenOff to true; stopIgnoreAllLockOnApp sets it back to false. Neither
	 * call carries extras.
	 */
	public static void startIgnoreAllLockOnApp() {
		try {
			ProviderCaller.call(getContentUri(), "METHOD_START_IGNORE_ALL_LOCK_ON_APP", null);
		} catch (NullPointerException e) {
			e.printStackTrace();
		}
	}

    public static void stopIgnoreAllLockOnApp() {
        try {
            ProviderCaller.call(getContentUri(), "METHOD_STOP_IGNORE_ALL_LOCK_ON_APP", null);
        } catch (NullPointerException e) {
            e.printStackTrace();
        }
    }

    /**
     * Asks the provider to reset the unlock count that AppLockCache keeps for this package.
     */
    public static void setLastUnlockSuccessPackageName(String packageName) {
        Bundle b = new Bundle();
        b.putString("EXTRA_LAST_UNLOCK_SUCCESS_PACKAGE_NAME", packageName);
        ProviderCaller.call(getContentUri(), "METHOD_SET_LAST_UNLOCK_SUCCESS_PACKAGE_NAME", b);
    }

    /**
     * On the provider side this only calls AppLockCache.startMonitoring; any exception from the
     * round trip is printed and dropped.
     */
    public static void startOrStopTopAppChangeListening() {
        try {
            ProviderCaller.call(getContentUri(), "METHOD_START_OR_STOP_TOP_APP_CHANGE_LISTENING", null);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Calls AppLockCache.stopMonitoring; unlike the start helper, exceptions from the round trip
     * propagate to the caller.
     */
    public static void stopTopAppChangeListening() {
        ProviderCaller.call(getContentUri(), "METHOD_STOP_TOP_APP_CHANGE_LISTENING", null);
    }

    /**
     * Always writes true; no helper in this class clears the flag.
     */
    public static void setHaveBeenGivenUsageAccessPermission() {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE", true);
        ProviderCaller.call(getContentUri(), "METHOD_SET_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE", b);

    }

    /**
     * False until setHaveBeenGivenUsageAccessPermission has run, because the reader defaults to
     * false.
     */
    public static boolean isHaveBeenGivenUsageAccessPermission() {
        boolean isHaveBeenGiven;
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE", null);
        isHaveBeenGiven = b.getBoolean("EXTRA_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE");
        return isHaveBeenGiven;
    }

    /**
     * Once written, the stored value overrides the configured SwitchIntruderOn default.
     */
    public static void setIntruderSelfieEnabled(boolean open) {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_INTRUDER_SELFIE_ENABLED_VALUE", open);
        ProviderCaller.call(getContentUri(), "METHOD_SET_INTRUDER_SELFIE_ENABLED_VALUE", b);
    }

    /**
     * Before any write, the answer is the configured SwitchIntruderOn value, which itself defaults
     * to false.
     */
    public static boolean isIntruderSelfieEnabled() {
        boolean open;
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_INTRUDER_SELFIE_ENABLED_VALUE", null);
        open = b.getBoolean("EXTRA_INTRUDER_SELFIE_ENABLED_VALUE");
        return open;
    }

    /**
     * Only a setter is offered here; the matching reader case, METHOD_NEED_HINT_INTRUDER_VALUE in
     * call, defaults to true.
     */
    public static void setNeedHintIntruder(boolean isNeed) {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_NEED_HINT_INTRUDER_VALUE", isNeed);
        ProviderCaller.call(getContentUri(), "METHOD_SET_NEED_HINT_INTRUDER_VALUE", b);
    }

    /**
     * Read back by hasNewIntruderPhoto, which returns false until this has stored true.
     */
    public static void setNewIntruderPhoto(boolean isNeed) {
        Bundle b = new Bundle();
        b.putBoolean("EXTRA_HAVE_NEW_INTRUDER_PHOTO", isNeed);
        ProviderCaller.call(getContentUri(), "METHOD_SET_NEW_INTRUDER_PHOTO", b);
    }

    public static boolean hasNewIntruderPhoto() {
        boolean isHave;
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_HAVE_NEW_INTRUDER_PHOTO", null);
        isHave = b.getBoolean("EXTRA_HAVE_NEW_INTRUDER_PHOTO");
        return isHave;
    }

    /**
     * Stored with no range check; the reader defaults to 3 when nothing is stored.
     */
    public static void setIntruderSelfieTriggerCount(int count) {
        Bundle b = new Bundle();
        b.putInt("EXTRA_INTRUDER_SELFIE_TRIGGER_COUNT", count);
        ProviderCaller.call(getContentUri(), "METHOD_SET_INTRUDER_SELFIE_TRIGGER_COUNT", b);
    }

    /**
     * Returns 3 until a count has been stored.
     */
    public static int getIntruderSelfieTriggerCount() {
        Bundle b = ProviderCaller.call(
                getContentUri(), "METHOD_GET_INTRUDER_SELFIE_TRIGGER_COUNT", null);
        return b.getInt("EXTRA_INTRUDER_SELFIE_TRIGGER_COUNT");
    }

    /**
     * No setup is done here; each call case opens AppPrefs or AppLockCache on demand, so nothing
     * depends on state built in onCreate.
     */
    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Dispatches on the method name. Each case reads its arguments from extras, touches storage
     * while holding its group's monitor, and returns a reply Bundle for getters or null for
     * setters. Unknown names fall through to null. Cases that read extras need a non-null Bundle.
     */
    @Override
    public Bundle call(String method, String arg, Bundle extras) {
        switch (method) {
            case "METHOD_ADD_LOCKED_APP": {
                Bundle ret = null;
                synchronized (lockedAppsLock) {
                    // Read, modify and save all sit inside the monitor, so concurrent adds from
                    // different binder threads cannot lose each other's entries.
                    Map<String, Long> map = getLockedAppMap();
                    String packageName = extras.getString("EXTRA_APP_PACKAGE_NAME");
                    // Re-locking a package replaces its timestamp rather than keeping the first
                    // lock time.
                    map.put(packageName, System.currentTimeMillis());
                    saveLockedAppMap(map);

                    Context context = getContext();
                    final ContentResolver cr = context.getContentResolver();
                    // The notification comes after the save, so an observer that reloads sees the
                    // new list; passing a null observer means no observer is skipped.
                    cr.notifyChange(getProtectedPathUri(), null);
                }
                return ret;
            }
            case "METHOD_ADD_LOCKED_APP_LIST": {
                Bundle ret = null;
                synchronized (lockedAppsLock) {
                    Map<String, Long> map = getLockedAppMap();
                    // A missing list leaves storage untouched and sends no notification.
                    ArrayList<String> list = extras
                            .getStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST");
                    if (list != null) {
                        for (String packageName : list) {
                            // Each entry gets its own currentTimeMillis reading, so timestamps
                            // within one batch can differ by a few milliseconds; duplicate names
                            // in the list collapse to one key.
                            map.put(packageName, System.currentTimeMillis());
                        }
                        saveLockedAppMap(map);
                        Context context = getContext();
                        final ContentResolver cr = context.getContentResolver();
                        cr.notifyChange(getProtectedPathUri(), null);
                    }
                }
                return ret;
            }
            case "METHOD_REMOVE_LOCKED_APP": {
                Bundle ret = null;
                synchronized (lockedAppsLock) {
                    Map<String, Long> map = getLockedAppMap();
                    String packageName = extras.getString("EXTRA_APP_PACKAGE_NAME");
                    // The save and notification happen only if a key was actually removed, so
                    // removing an unlocked package costs no write.
                    if (map.remove(packageName) != null) {
                        saveLockedAppMap(map);

                        Context context = getContext();
                        final ContentResolver cr = context.getContentResolver();
                        cr.notifyChange(getProtectedPathUri(), null);
                    }
                }
                return ret;
            }
            case "METHOD_REMOVE_ALL_LOCKED_APP": {
                Bundle ret = null;
                synchronized (lockedAppsLock) {
                    // Overwrites the stored set with an empty JSON array "[]"; unlike add and
                    // remove, this case sends no change notification.
                    Map<String, Long> map = new HashMap<String, Long>();
                    saveLockedAppMap(map);
                }
                return ret;
            }
            case "METHOD_IS_APP_LOCKED": {
                Bundle ret = new Bundle();
                synchronized (lockedAppsLock) {
                    String packageName = extras.getString("EXTRA_APP_PACKAGE_NAME");
                    // Reads the raw JSON text instead of parsing it through getLockedAppMap, so
                    // the package-name validity filter is not applied here. An empty stored string
                    // means nothing is locked.
                    String locked = AppPrefs.get(getContext(), "app_lock")
                            .read("PREF_KEY_LOCKED_APP", "");
                    ret.putBoolean("EXTRA_APP_IS_LOCKED", TextUtils.isEmpty(locked) ? false : locked.contains("\"" + packageName + "\""));
                }
                return ret;
            }
            case "METHOD_GET_ALL_LOCKED_APP_COUNT": {
                Bundle ret = new Bundle();
                synchronized (lockedAppsLock) {
                    Map<String, Long> map = getLockedAppMap();
                    // Counts keys after parsing, so a package that appears twice in the stored
                    // array is counted once.
                    ret.putInt("EXTRA_LOCKED_APP_COUNT", map.keySet().size());
                }
                return ret;
            }
            case "METHOD_GET_ALL_LOCKED_APP_LIST": {
                Bundle ret = null;
                synchronized (lockedAppsLock) {
                    ArrayList<String> list = new ArrayList<String>();
                    // Copies the keys into an ArrayList because putStringArrayList takes an
                    // ArrayList<String>.
                    for (String appPackageName : getLockedAppMap().keySet()) {
                        list.add(appPackageName);
                    }
                    ret = new Bundle();
                    ret.putStringArrayList("EXTRA_APP_PACKAGE_NAME_LIST", list);
                }
                return ret;
            }
            case "METHOD_GET_ALL_LOCKED_APP_MAP": {
                Bundle ret = null;
                synchronized (lockedAppsLock) {
                    Map<String, Long> map = getLockedAppMap();
                    ret = new Bundle();
                    // The HashMap from getLockedAppMap is Serializable, which makes this cast
                    // hold. The map is freshly built from preferences, so changes made to it by
                    // the receiver never reach storage.
                    ret.putSerializable("EXTRA_APP_LOCKED_MAP", (Serializable) map);
                }
                return ret;
            }

            case "METHOD_IS_PASSWORD_ALREADY_SET": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    // The -1 default marks "no style stored", which is distinct from 101 and 102,
                    // so an unset style answers false.
                    int data = AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_PASSWORD_STYLE", -1);
                    if (data >= 0) {
                        switch (data) {
                            case 101:
                                // A style counts as set only if its matching secret is non-empty;
                                // a PIN stored while the style is 101 is ignored here.
                                String gesturePassword = AppPrefs.get(getContext(), "app_lock").read(
                                        "PREF_KEY_GESTURE_PASSWORD", "");
                                ret.putBoolean("EXTRA_IS_PASSWORD_ALREADY_SET", "".equals(gesturePassword) ? false : true);
                                break;
                            case 102:
                                String pinPassword = AppPrefs.get(getContext(), "app_lock").read(
                                        "PREF_KEY_PIN_PASSWORD", "");
                                ret.putBoolean("EXTRA_IS_PASSWORD_ALREADY_SET", "".equals(pinPassword) ? false : true);
                                break;
                            default:
                                ret.putBoolean("EXTRA_IS_PASSWORD_ALREADY_SET", false);
                                break;
                        }
                    } else {
                        ret.putBoolean("EXTRA_IS_PASSWORD_ALREADY_SET", false);
                    }
                    return ret;
                }
            }
            case "METHOD_IS_ANY_PASSWORD_NOT_SET": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    String gesturePassword = AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_GESTURE_PASSWORD", "");
                    String pinPassword = AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_PIN_PASSWORD", "");
                    // True only when both the gesture and the PIN strings are non-empty; for
                    // example, a stored gesture with an empty PIN gives false.
                    ret.putBoolean("EXTRA_IS_ANY_PASSWORD_NOT_SET", ("".equals(gesturePassword) || "".equals(pinPassword)) ? false : true);
                    return ret;
                }
            }
            case "METHOD_SET_LOCK_STYLE": {
                synchronized (settingsLock) {
                    AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_PASSWORD_STYLE",
                            extras.getInt("EXTRA_LOCK_STYLE"));
                    return null;
                }
            }
            case "METHOD_GET_LOCK_STYLE": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    // Unset or unknown styles read as 101, so the reply is always 101 or 102.
                    int data = AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_PASSWORD_STYLE", 101);
                    switch (data) {
                        case 101:
                            ret.putInt("EXTRA_LOCK_STYLE", 101);
                            break;
                        case 102:
                            ret.putInt("EXTRA_LOCK_STYLE", 102);
                            break;
                        default:
                            ret.putInt("EXTRA_LOCK_STYLE", 101);
                            break;
                    }
                    return ret;
                }
            }
            case "METHOD_SET_UNLOCK_GESTURE": {
                synchronized (settingsLock) {
                    // The string from extras is stored as given. The client helper filters out
                    // empty strings, but a caller that reaches call directly is not filtered.
                    AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_GESTURE_PASSWORD",
                            extras.getString("EXTRA_UNLOCK_GESTURE"));
                    return null;
                }
            }
            case "METHOD_GET_UNLOCK_GESTURE": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    ret.putString("EXTRA_UNLOCK_GESTURE", AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_GESTURE_PASSWORD", ""));
                    return ret;
                }
            }
            case "METHOD_SET_UNLOCK_PIN": {
                synchronized (settingsLock) {
                    AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_PIN_PASSWORD",
                            extras.getString("EXTRA_UNLOCK_PIN"));
                    return null;
                }
            }
            case "METHOD_GET_UNLOCK_PIN": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    ret.putString("EXTRA_UNLOCK_PIN", AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_PIN_PASSWORD", ""));
                    return ret;
                }
            }
            case "METHOD_SET_UNLOCK_LINE_HIDE_VALUE": {
                synchronized (settingsLock) {
                    AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_ENABLE_GESTURE_HIDING",
                            extras.getBoolean("EXTRA_UNLOCK_LINE_HIDE_VALUE"));
                    return null;
                }
            }
            case "METHOD_IS_UNLOCK_LINE_HIDE": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    ret.putBoolean("EXTRA_UNLOCK_LINE_HIDE_VALUE", AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_ENABLE_GESTURE_HIDING", false));
                    return ret;
                }
            }
            case "METHOD_SET_RELOCK_TYPE": {
                synchronized (settingsLock) {
                    AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_RE_LOCK_TYPE",
                            extras.getInt("EXTRA_RELOCK_TYPE"));

                    // Both known relock types reset the AppLockCache unlock counts after the new
                    // type is written; any other value is saved without the reset.
                    switch (extras.getInt("EXTRA_RELOCK_TYPE")) {
                        case 1:
                            AppLockCache.getInstance().clearUnlockCounts();
                            break;
                        case 2:
                            AppLockCache.getInstance().clearUnlockCounts();
                            break;
                        default:
                            break;
                    }
                    return null;
                }
            }
            case "METHOD_GET_RELOCK_TYPE": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    // An unset preference falls back to the configured RelockType (default 1) on
                    // every read, so changes to that config apply until a type has been stored.
                    ret.putInt("EXTRA_RELOCK_TYPE", AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_RE_LOCK_TYPE", ConfigReader.read(1,
                                    new String[] {
                                            "Application",
                                            "AppLock",
                                            "RelockType"})));
                    return ret;
                }
            }
            case "METHOD_SET_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE": {
                synchronized (settingsLock) {
                    AppPrefs.get(getContext(), "app_lock").write(
                            "PREF_KEY_NEED_HINT_RELOCK_AFTER_SCREEN_OFF",
                            extras.getBoolean("EXTRA_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE"));
                    return null;
                }
            }
            case "METHOD_GET_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE": {
                synchronized (settingsLock) {
                    // The relock type is read only to derive the hint's default: with no stored
                    // hint, relock type 1 answers true and any other type answers false.
                    int relockType = AppPrefs.get(getContext(), "app_lock").read(
                            "PREF_KEY_RE_LOCK_TYPE", ConfigReader.read(
                                    1,
                                    new String[] {
                                            "Application",
                                            "AppLock",
                                            "RelockType"}));
                    Bundle ret = new Bundle();
                    ret.putBoolean("EXTRA_NEED_HINT_RELOCK_AFTER_SCREEN_OFF_VALUE",
                            AppPrefs.get(getContext(), "app_lock").read("PREF_KEY_NEED_HINT_RELOCK_AFTER_SCREEN_OFF",
                                    relockType == 1));
                    return ret;
                }
            }
            case "METHOD_SET_ONCE_IGNORE_APP_PACKAGE_NAME": {
                synchronized (settingsLock) {
                    // A plain field write on the AppLockCache singleton; each call replaces the
                    // previous package, so only one package is held at a time.
                    AppLockCache.getInstance().unlockedPackage = extras.getString("EXTRA_ONCE_IGNORE_APP_PACKAGE_NAME");
                    return null;
                }
            }
            case "METHOD_START_IGNORE_LOCK_ON_APP": {
                synchronized (settingsLock) {
                    AppLockCache cache = AppLockCache.getInstance();
                    String packageName = extras.getString("EXTRA_IGNORE_LOCK_ON_APP_PACKAGE_NAME");
                    // This add and the matching remove in METHOD_STOP_IGNORE_LOCK_ON_APP both run
                    // under settingsLock.
                    cache.ignoredApps.add(packageName);
                    return null;
                }
            }
            case "METHOD_STOP_IGNORE_LOCK_ON_APP": {
                synchronized (settingsLock) {
                    AppLockCache cache = AppLockCache.getInstance();
                    String packageName = extras.getString("EXTRA_IGNORE_LOCK_ON_APP_PACKAGE_NAME");
                    cache.ignoredApps.remove(packageName);
                    return null;
                }
            }
            case "METHOD_START_IGNORE_ALL_LOCK_ON_APP": {
                synchronized (settingsLock) {
                    // screenOff is set here and cleared by METHOD_STOP_IGNORE_ALL_LOCK_ON_APP;
                    // neither case reads extras.
                    AppLockCache.getInstance().screenOff = true;
                    return null;
                }
            }
            case "METHOD_STOP_IGNORE_ALL_LOCK_ON_APP": {
                synchronized (settingsLock) {
                    AppLockCache.getInstance().screenOff = false;
                    return null;
                }
            }
            case "METHOD_SET_LAST_UNLOCK_SUCCESS_PACKAGE_NAME": {
                synchronized (settingsLock) {
                    AppLockCache.getInstance().resetUnlockCount(extras.getString("EXTRA_LAST_UNLOCK_SUCCESS_PACKAGE_NAME"));
                    return null;
                }
            }
            case "METHOD_START_OR_STOP_TOP_APP_CHANGE_LISTENING": {
                synchronized (settingsLock) {
                    // This case only starts monitoring; stopping goes through
                    // METHOD_STOP_TOP_APP_CHANGE_LISTENING.
                    AppLockCache.getInstance().startMonitoring();
                    return null;
                }
            }
            case "METHOD_STOP_TOP_APP_CHANGE_LISTENING": {
                synchronized (settingsLock) {
                    AppLockCache.getInstance().stopMonitoring();
                    return null;
                }
            }
            case "METHOD_SET_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE": {
                synchronized (settingsLock) {
                    AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION",
                            extras.getBoolean("EXTRA_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE"));
                    return null;
                }
            }
            case "METHOD_GET_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    ret.putBoolean("EXTRA_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION_VALUE",
                            AppPrefs.get(getContext(), "app_lock").read("PREF_KEY_HAVE_BEEN_GIVEN_USAGE_ACCESS_PERMISSION",
                                    false));
                    return ret;
                }
            }
            case "METHOD_SET_INTRUDER_SELFIE_ENABLED_VALUE": {
                synchronized (intruderLock) {
                    AppPrefs.get(getContext(), "app_lock").write(
                            "PREF_KEY_INTRUDER_SELFIE_ENABLED",
                            extras.getBoolean("EXTRA_INTRUDER_SELFIE_ENABLED_VALUE"));
                    return null;
                }
            }
            case "METHOD_GET_INTRUDER_SELFIE_ENABLED_VALUE": {
                synchronized (intruderLock) {
                    Bundle ret = new Bundle();
                    ret.putBoolean("EXTRA_INTRUDER_SELFIE_ENABLED_VALUE",
                            AppPrefs.get(getContext(), "app_lock").read(
                                    "PREF_KEY_INTRUDER_SELFIE_ENABLED", ConfigReader.read(false, new String[]{
                                            "Application",
                                            "AppLock",
                                            "SwitchIntruderOn"})));
                    return ret;
                }
            }
            case "METHOD_SET_NEED_HINT_INTRUDER_VALUE": {
                synchronized (intruderLock) {
                    AppPrefs.get(getContext(), "app_lock").write(
                            "PREF_KEY_NEED_HINT_INTRUDER",
                            extras.getBoolean("EXTRA_NEED_HINT_INTRUDER_VALUE"));
                    return null;
                }
            }
            case "METHOD_NEED_HINT_INTRUDER_VALUE": {
                synchronized (intruderLock) {
                    Bundle ret = new Bundle();
                    ret.putBoolean("EXTRA_NEED_HINT_INTRUDER_VALUE",
                            AppPrefs.get(getContext(), "app_lock").read(
                                    "PREF_KEY_NEED_HINT_INTRUDER", true));
                    return ret;
                }
            }
            case "METHOD_SET_NEW_INTRUDER_PHOTO": {
                synchronized (intruderLock) {
                    AppPrefs.get(getContext(), "app_lock").write(
                            "PREF_KEY_HAVE_NEW_INTRUDER_PHOTO",
                            extras.getBoolean("EXTRA_HAVE_NEW_INTRUDER_PHOTO"));
                    return null;
                }
            }
            case "METHOD_HAVE_NEW_INTRUDER_PHOTO": {
                synchronized (intruderLock) {
                    Bundle ret = new Bundle();
                    ret.putBoolean("EXTRA_HAVE_NEW_INTRUDER_PHOTO",
                            AppPrefs.get(getContext(), "app_lock").read(
                                    "PREF_KEY_HAVE_NEW_INTRUDER_PHOTO", false));
                    return ret;
                }
            }
            case "METHOD_SET_INTRUDER_SELFIE_TRIGGER_COUNT": {
                synchronized (intruderLock) {
                    AppPrefs.get(getContext(), "app_lock").write(
                            "PREF_KEY_INTRUDER_SELFIE_TRIGGER_COUNT",
                            extras.getInt("EXTRA_INTRUDER_SELFIE_TRIGGER_COUNT"));
                    return null;
                }
            }
            case "METHOD_GET_INTRUDER_SELFIE_TRIGGER_COUNT": {
                synchronized (settingsLock) {
                    Bundle ret = new Bundle();
                    ret.putInt("EXTRA_INTRUDER_SELFIE_TRIGGER_COUNT",
                            AppPrefs.get(getContext(), "app_lock").read(
                                    "PREF_KEY_INTRUDER_SELFIE_TRIGGER_COUNT", 3));
                    return ret;
                }
            }
            // Accepted but does nothing; like an unknown name, it returns null.
            case "METHOD_TOP_APP_CHANGED":
                return null;
        }
        return null;
    }

    /**
     * Table-style access is not offered: query, getType and insert return null, and delete and
     * update report 0 rows, so all data moves through call.
     */
    @Override
    public Cursor query(Uri uri, String[] projection, String selection,
                        String[] selectionArgs, String sortOrder) {
        return null;
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        return null;
    }

    @Override
    public int delete(Uri uri, String selection, String[] selectionArgs) {
        return 0;
    }

    @Override
    public int update(Uri uri, ContentValues values, String selection,
                      String[] selectionArgs) {
        return 0;
    }

    /**
     * Parses the stored JSON array of objects, each holding a package name and a timestamp, into a
     * new map. Non-object elements and names that fail DisplayUtils.isPackageNameValid are
     * skipped. A missing timestamp becomes 0 through optLong, and a later duplicate overwrites an
     * earlier one. Malformed text makes the JSONArray constructor throw before any entry is added,
     * so the result is empty.
     */
    private HashMap<String, Long> getLockedAppMap() {
        HashMap<String, Long> ret = new HashMap<String, Long>();
        String localJSON = AppPrefs.get(getContext(), "app_lock").read("PREF_KEY_LOCKED_APP", "");
        if (TextUtils.isEmpty(localJSON)) {
            return ret;
        }
        String packageName = null;
        Long timestamp = null;
        try {
            JSONArray array = new JSONArray(localJSON);
            for (int i = 0; i < array.length(); i++) {
                JSONObject object = array.optJSONObject(i);
                if (object != null) {
                    packageName = object
                            .optString("JSON_KEY_APP_PACKAGE_NAME");
                    timestamp = object
                            .optLong("JSON_KEY_APP_LOCK_TIME_STAMP");
                    if (DisplayUtils.isPackageNameValid(packageName)) {
                        ret.put(packageName, timestamp);
                    }
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * Rebuilds the whole array from the map and writes it back as one string, so callers must pass
     * the complete set rather than a change. An empty map writes "[]", and an entry that
     * JSONObject rejects is left out.
     */
    private void saveLockedAppMap(Map<String, Long> map) {
        JSONArray array = new JSONArray();
        for (Map.Entry<String, Long> entry :
                map.entrySet()) {
            JSONObject object = new JSONObject();
            try {
                object.put("JSON_KEY_APP_PACKAGE_NAME", entry.getKey());
                object.put("JSON_KEY_APP_LOCK_TIME_STAMP", entry.getValue());
                array.put(object);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // This is the same key that getLockedAppMap and METHOD_IS_APP_LOCKED read.
        AppPrefs.get(getContext(), "app_lock").write("PREF_KEY_LOCKED_APP", array.toString());
    }

}
