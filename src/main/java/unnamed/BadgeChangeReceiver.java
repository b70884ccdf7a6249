/*
 * Turns badge-count broadcasts into a package component and a count, then records and forwards
 * counts that changed. Five action formats are accepted. onReceive calls parseBadgeIntent, which
 * maps the action to a format number and reads that format's extras. For counts that may arrive as
 * a string or an integer, it uses readIntExtra. The badgeCounts map keeps the last count per
 * package for this receiver instance, so a repeated identical count stops before any settings,
 * notification or database work. Counts reported for the default launcher's own package are
 * ignored.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class BadgeChangeReceiver implements BroadcastCallback {

    /**
     * Last count seen per package name; put returns the previous value, and that value decides
     * whether anything changed.
     */
    private Map<String, Integer> badgeCounts = new HashMap<>();

    @Override
    public final void onReceive(Context context, final Intent intent) {
        final BadgeInfo badgeInfo;
        try {
            // A parse failure drops the whole broadcast.
            badgeInfo = parseBadgeIntent(intent);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
            return;
        }

        // component stays null when the action is unrecognised or the package extra is empty, so
        // such broadcasts end here.
        if (badgeInfo.component != null) {
            new StringBuilder("BadgeChangeReceiver[").append(intent.getAction()).append("] get badge: ")
                    .append(badgeInfo.count).append(", activity name:").append(badgeInfo.component.flattenToShortString());
            final String packageName = badgeInfo.component.getPackageName();
            final int count = badgeInfo.count;

            if (!TextUtils.isEmpty(packageName)) {
                final ComponentName pkgMap = BadgeSettings.getDefaultLauncher(null);
                // Skips counts reported for the default launcher's own package; when no default
                // launcher component comes back, every package passes.
                if (pkgMap == null || !packageName.equals(pkgMap.getPackageName())) {
                    // Stored before the comparison, so the map always holds the newest count.
                    // Example: counts 3, 3, 5 for one package run the block for the first and
                    // third broadcasts only.
                    final Integer oldCount = badgeCounts.put(packageName, badgeInfo.count);
                    if (oldCount == null || oldCount != count) {
                        if (BadgeSettings.isDefaultBadgeEnabled(packageName)) {
                            Analytics.logEvent("Desktop_UnreadMessage_Badge_Default_Opened",
                                    new String[]{"type", badgeInfo.component.flattenToShortString()});
                        }
                        // A package with no saved badge preference has badges switched on for its
                        // component at its first changed count.
                        if (!BadgeSettings.isBadgeConfigured(packageName)) {
                            BadgeSettings.setBadgeEnabled(badgeInfo.component, true);
                        }
                        // Delivery needs both the global switch and the per-component switch; the
                        // database write below happens either way.
                        if (BadgeSettings.isBadgeGloballyEnabled() && BadgeSettings.isComponentEnabled(badgeInfo.component)) {
                            BadgeNotifier.notifyBadge(badgeInfo.component, badgeInfo.count);
                        }
                        final boolean success = AppModel.saveBadge(context, badgeInfo.component, badgeInfo.count);
                        new StringBuilder("update db for pkg: ").append(packageName)
                                .append(", success : ").append(success);
                    }
                }
            }
        }
    }

    private static BadgeInfo parseBadgeIntent(final Intent intent) {
        final BadgeInfo badgeInfo = new BadgeInfo();

        String packageName = null;
        String className = null;
        String action = intent.getAction();
        // An unrecognised action keeps -1, which matches no case in the second switch and returns
        // an empty BadgeInfo.
        int type = -1;
        switch (action) {
            case "android.intent.action.BADGE_COUNT_UPDATE":
                type = 0;
                break;
            case "com.htc.launcher.action.UPDATE_SHORTCUT":
                type = 1;
                break;
            case "com.htc.launcher.action.SET_NOTIFICATION":
                type = 2;
                break;
            case "com.sonyericsson.home.action.UPDATE_BADGE":
                type = 3;
                break;
            case "android.intent.action.APPLICATION_MESSAGE_UPDATE":
                type = 4;
                break;
        }

        switch (type) {
            case 0:
                packageName = intent.getStringExtra("badge_count_package_name");
                if (!TextUtils.isEmpty(packageName)) {
                    try {
                        className = intent.getStringExtra("badge_count_class_name");
                        // This format reads the count with getIntExtra, so only an int extra
                        // counts here; the other formats go through readIntExtra.
                        badgeInfo.count = intent.getIntExtra("badge_count", 0);
                        badgeInfo.setComponent(packageName, className);
                    } catch (IllegalArgumentException e) {
                        e.printStackTrace();
                    }
                }
                break;

            case 1:
                packageName = intent.getStringExtra("packagename");
                if (!TextUtils.isEmpty(packageName)) {
                    // This format carries only a package, so the component is built without a
                    // class name.
                    badgeInfo.setComponent(packageName, null);
                    badgeInfo.count = readIntExtra(intent, "count");
                }
                break;

            case 2:
                packageName = intent.getStringExtra("com.htc.launcher.extra.COMPONENT");
                if (!TextUtils.isEmpty(packageName)) {
                    // The extra is passed whole to the one-argument setComponent, unlike the
                    // formats that pair a package with a class name.
                    badgeInfo.setComponent(packageName);
                    badgeInfo.count = readIntExtra(intent, "com.htc.launcher.extra.COUNT");
                }
                break;

            case 3:
                packageName = intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.PACKAGE_NAME");
                if (!TextUtils.isEmpty(packageName)) {
                    className = intent.getStringExtra("com.sonyericsson.home.intent.extra.badge.ACTIVITY_NAME");
                    badgeInfo.count = readIntExtra(intent, "com.sonyericsson.home.intent.extra.badge.MESSAGE");
                    badgeInfo.setComponent(packageName, className);
                }
                break;

            case 4:
                packageName = intent.getStringExtra("android.intent.extra.update_application_component_name");
                if (!TextUtils.isEmpty(packageName)) {
                    badgeInfo.setComponent(packageName);
                    badgeInfo.count = readIntExtra(intent, "android.intent.extra.update_application_message_text");
                }
                break;
        }
        return badgeInfo;
    }

    /**
     * Returns 0 when there are no extras, when the key is missing, or when the value is neither a
     * String nor an Integer.
     */
    private static int readIntExtra(Intent intent, String key) {
        final Bundle extras = intent.getExtras();
        if (extras == null) {
            return 0;
        }
        final Object count = extras.get(key);
        if (count instanceof String) {
            if (!TextUtils.isEmpty((String) count)) {
                try {
                    // decode accepts decimal, 0x or # hex and leading-zero octal, so "0x10" gives
                    // 16; a malformed string falls through to 0. Decoded strings are returned as
                    // they are, while Integer values are clamped below at 0, so an Integer -2
                    // gives 0.
                    return Integer.decode((String) count);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        } else if (count instanceof Integer) {
            return Math.max((Integer) count, 0);
        }
        return 0;
    }

    /**
     * Parse result: count defaults to 0 and component to null until a setter runs.
     */
    public static final class BadgeInfo {
        public int count;

        ComponentName component;

        public final void setComponent(String packageName, String className) {
            component = BadgeUtils.createComponent(packageName, className);
        }

        public final void setComponent(String componentString) {
            component = BadgeUtils.createComponent(componentString);
        }

    }

}
