/*
 * Decides locker eligibility from the tracked use time, a configured end time and the app version
 * code.
 */
package unnamed;

public final class LockerEligibility {
    public static boolean isEligibleForLocker() {
        boolean withinPeriod = false;
        // useTime must be positive and no later than the parsed end time.
        long parseTime = ClockUtils.parseTime(ConfigReader.getString("2018-01-03 00:00:00", new String[]{"Application", "Locker", "EndTime"}));
        long useTime = UseTimeTracker.getUseTime();
        if (useTime > 0 && useTime <= parseTime) {
            withinPeriod = true;
        }
        if (!withinPeriod) {
            return false;
        }
        AppContextProvider.AppVersionInfo versionInfo = AppContextProvider.getVersionInfo();
        // Missing version info, or a version code above 140, makes the app ineligible.
        if (versionInfo == null || versionInfo.versionCode > 140) {
            return false;
        }
        return true;
    }

    public static boolean isChargingReportEnabled() {
        // Enabled only when the locker app is absent, the app is ineligible for the locker, and
        // the master switch (default false) is on.
        if (PromoteGuideHelper.isLockerInstalled() || isEligibleForLocker() || !ConfigReader.getBoolean(false, new String[]{"Application", "ChargingReport", "MasterSwitch"})) {
            return false;
        }
        return true;
    }
}
