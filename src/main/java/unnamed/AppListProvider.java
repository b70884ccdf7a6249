package unnamed;

import android.app.usage.UsageStats;
import android.app.usage.UsageStatsManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

/**
 * Whether the recent-apps list (and so its ad) is available and shown.
 */
public final class AppListProvider {
    private AppListProvider() {
    }

    public static boolean isAvailable() {
        // Off unless the remote config sets Application/RecentApps/Enable.
        return ConfigReader.getBoolean(false, "Application", "RecentApps", "Enable");
    }

    public static boolean isVisible() {
        return PreferenceStore.get(AppHolder.DEFAULT).getBoolean("pref_recent_apps_visible", true);
    }

    /** The user's switch of the recent apps card (its "disable" menu turns it off). */
    public static boolean isUserEnabled() {
        return PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS).getBoolean("smart_assistant_user_enabled", true);
    }

    /** Whether the configured time (seconds) has passed since the recent apps card last showed. */
    public static boolean isIntervalPassed() {
        long last = PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS).getLong("pref_key_last_show_smart_assistant_time", 0L);
        // The config gives seconds, 3600 by default (one hour). Multiplying by 1000L gives
        // milliseconds as a long, so 3600 becomes 3,600,000.
        long interval = ConfigReader.getInt(60 * 60, "Application", "RecentApps", "IntervalTime") * 1000L;
        // With no time saved yet (0), the interval counts as passed.
        return System.currentTimeMillis() - last > interval;
    }

    /**
     * The apps used in the last day that have a launcher activity (this app left out), most
     * recently used first, as usage access reports them; empty without usage access.
     */
    public static List<AppInfo> getRecentApps() {
        Context context = AppContextProvider.getContext();
        UsageStatsManager usm = (UsageStatsManager) context.getSystemService(Context.USAGE_STATS_SERVICE);
        List<AppInfo> apps = new ArrayList<>();
        // Without the usage stats service the list is empty.
        if (usm == null) {
            return apps;
        }
        long now = System.currentTimeMillis();
        // This covers the last 24 hours, 86,400,000 ms back from now.
        List<UsageStats> stats = usm.queryUsageStats(UsageStatsManager.INTERVAL_DAILY, now - 24 * 60 * 60 * 1000L, now);
        // queryUsageStats may return null; that is treated as no usage.
        if (stats == null) {
            return apps;
        }
        // Newest use first, so the list order is the order of recent use.
        Collections.sort(stats, new Comparator<UsageStats>() {
            @Override
            public int compare(UsageStats a, UsageStats b) {
                return Long.compare(b.getLastTimeUsed(), a.getLastTimeUsed());
            }
        });
        PackageManager pm = context.getPackageManager();
        Set<String> seen = new HashSet<>();
        for (UsageStats stat : stats) {
            String pkg = stat.getPackageName();
            Intent launch = pm.getLaunchIntentForPackage(pkg);
            // seen.add runs only after the earlier tests pass, so a package that appears in
            // several stats entries is kept once, at its newest entry.
            if (stat.getLastTimeUsed() > 0 && !pkg.equals(context.getPackageName()) && seen.add(pkg)
                    && launch != null && launch.getComponent() != null) {
                apps.add(new AppInfo(launch.getComponent(), ActionSheetCallback.getDefault()));
            }
        }
        return apps;
    }
}
