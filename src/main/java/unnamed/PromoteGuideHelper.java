/*
 * Decides when to show the locker promotion page and sends the user to the store listing for the
 * locker. Eligibility needs LockerEligibility to return false and the configured locker package
 * never to have been installed. The PERSONALIZED and RESULT_PAGE types also need the remote
 * AlertSwitch and a per-type show-once counter. showPromoteGuide saves the entrance, and
 * gotoGooglePlay later adds it to the referrer and analytics. The locker package name comes from
 * config, with a default when unset.
 */
package unnamed;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;

import java.util.HashMap;
import java.util.Map;

public class PromoteGuideHelper {

    private static final String TAG = PromoteGuideHelper.class.getSimpleName();

    public static void showPromoteGuide(Context context, String entrance, PromoteGuideActivity.PromoteType type) {
        boolean result = false;

        if (isPromotionEligible()) {
            // Page types other than these two skip the switch and counter, and show whenever the
            // user is eligible.
            if (PromoteGuideActivity.PromoteType.PERSONALIZED != type && PromoteGuideActivity.PromoteType.RESULT_PAGE != type) {
                result = true;
            } else if (!ConfigReader.getBoolean(true, new String[]{"Application", "PromoteLocker", "AlertSwitch"})) {
                result = false;
            } else {
                final String key;
                if (PromoteGuideActivity.PromoteType.PERSONALIZED == type) {
                    key = "prefs_key_promotion_special_page_show_count";
                } else {
                    key = "prefs_key_promotion_result_page_show_count";
                }
                // Show-once: a count of 0 lets the page show and sets it to 1, so later calls for
                // that type see 1 and skip.
                result = PreferenceStore.get().getInt(key, 0) <= 0;

                if (result) {
                    PreferenceStore.get().putInt(key, 1);
                }
            }
        }
        if (result) {
            new StringBuilder("showPromoteGuideWithoutIcon : entrance = ").append(entrance)
                    .append(", type = ").append(type);
            // Saved before launching, so gotoGooglePlay can attach it to the referrer.
            PreferenceStore.get().putString("prefs_key_promotion_entrance", entrance);

            final Intent intent = PromoteGuideActivity.createIntent(context, type);
            context.startActivity(intent);

            // Only an Activity can override its transition; other contexts get the default
            // animation.
            if (context instanceof Activity) {
                final Activity activity = (Activity) context;
                // enter animation resource
                activity.overridePendingTransition(2131034133, 0);
            }
        }
    }

    /**
     * Runs the same checks as the result-page branch of showPromoteGuide, but without setting the
     * counter.
     */
    public static boolean canShowResultPageGuide() {
        boolean result = isPromotionEligible();

        if (result) {
            result = ConfigReader.getBoolean(true, new String[]{"Application", "PromoteLocker", "AlertSwitch"});
            if (result) {
                result = PreferenceStore.get().getInt("prefs_key_promotion_result_page_show_count", 0) <= 0;
            }
        }
        return result;
    }

    public static boolean isLockerInstalled() {
        final String pkgName = ConfigReader.getString("com.lock.screen.apps.security", new String[]{"Application", "PromoteLocker", "LockerURL"});
        return DisplayUtils.isPackageInstalled(pkgName);
    }

    private static boolean isPromotionEligible() {
        final boolean lockEnable = LockerEligibility.isEligibleForLocker();
        final boolean downloadBefore = DisplayUtils.isPackageEverInstalled(
                ConfigReader.getString("com.lock.screen.apps.security", new String[]{"Application", "PromoteLocker", "LockerURL"}));

        new StringBuilder("lock enable = ").append(lockEnable).append(", smart charger ever installed = ").append(downloadBefore);

        // Example: eligibility false and the package never installed gives true; either condition
        // alone blocks.
        return !lockEnable && !downloadBefore;
    }

    public static boolean isLockerPackage(String pkg) {
        return TextUtils.equals(pkg, ConfigReader.getString("com.lock.screen.apps.security",
                new String[]{"Application", "PromoteLocker", "LockerURL"}));
    }

    public static void startLockService(Context context, String lockerPackageName) {
        try {
            final Intent intent = new Intent();
            // Targets a named service class inside the given package. Any exception while building
            // or starting is logged, and the state flags below are then left unchanged.
            intent.setComponent(new ComponentName(lockerPackageName, "com.fasttrack.lockscreen.LockService"));

            context.startService(intent);

            // Both flags are cleared only after startService returns without throwing.
            LockServiceState.setRunning(false);
            ScreenLockState.setEnabled(false);
        } catch (Exception e) {
            FilteredLogTree.getInstance().logError(e);
        }
    }

    public static void gotoGooglePlay(String type) {
        // Records in the promotion preferences which package was sent to the store.
        PreferenceStore.get(AppHolder.PROMOTION).putString("prefs_key_promotion_pkg_name",
                ConfigReader.getString("com.lock.screen.apps.security", new String[]{"Application", "PromoteLocker", "LockerURL"}));

        final String entrance = PreferenceStore.get().getString("prefs_key_promotion_entrance", "");
        final String targetPkg = ConfigReader.getString("com.lock.screen.apps.security", new String[]{"Application", "PromoteLocker", "LockerURL"});

        final Map<String, String> map = new HashMap<>();
        final StringBuilder referrer = new StringBuilder();
        // Referrer pieces are joined with & and then URI-encoded once as a single referrer
        // parameter. Example: entrance "x" and type "y" add "&feature=x&viewType=y" between the
        // package and version pieces.
        referrer.append("packageName=com.torteren.antivirus.boost.cleaner");

        map.put("TargetPackageName", targetPkg);
        // An empty entrance or type is left out of both the referrer and the analytics map.
        if (!TextUtils.isEmpty(entrance)) {
            referrer.append("&feature=" + entrance);
            map.put("feature", entrance);
        }
        if (!TextUtils.isEmpty(type)) {
            referrer.append("&viewType=" + type);
            map.put("viewType", type);
        }
        referrer.append("&versionName=1.0.6");
        referrer.append("&internal=com.torteren.antivirus.boost.cleaner");

        Analytics.logEvent("DirectToGooglePlay", map);

        final Intent intent = new Intent("android.intent.action.VIEW");
        // NEW_TASK is needed because the start comes from the application context, not an
        // Activity.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        try {
            // The market scheme is tried first. If starting throws, for example because no app
            // handles it, the same intent is retried with the web URL, and a second failure is
            // swallowed.
            intent.setData(Uri.parse("market://details?id=" + targetPkg + "&referrer=" + Uri.encode(referrer.toString())));
            AppContextProvider.getContext().startActivity(intent);
            new StringBuilder().append(TAG).append(">>>market  ").append(intent.getDataString());
        } catch (Exception e) {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + targetPkg + "&referrer=" + Uri.encode(referrer.toString())));
            try {
                AppContextProvider.getContext().startActivity(intent);
                new StringBuilder().append(TAG).append(">>>web  ").append(intent.getDataString());
            } catch (Exception e2) {
            }
        }
    }

}
