/*
 * Holds the remote desktop tip settings (master switch, daily show limit, interval) and the
 * preference store the rules read show history from. The constructor loads them once, and each
 * later loadConfig call reloads them.
 */
package unnamed;

import java.util.Map;

public final class DesktopTipsConfig {
    public final PreferenceStore settings = PreferenceStore.getInstance(AppContextProvider.getContext());

    long intervalMillis;

    int maxDailyTimes;

    boolean masterSwitchEnabled;

    DesktopTipsConfig() {
        loadConfig();
    }

    public void loadConfig() {
        Map<String, Object> configs = RemoteConfig.getConfigMap("Application", "DesktopTips");
        StringBuilder sb = new StringBuilder();
        sb.append("Configs loaded: ").append(configs);

        // The old value is kept before it is overwritten so that a switch change can be seen. It
        // is false on the first load, so a switch that starts enabled turns the interstitial on.
        boolean lastOverallEnabled = masterSwitchEnabled;
        masterSwitchEnabled = ConfigReader.getBoolean(configs, false, "MasterSwitch");
        maxDailyTimes = ConfigReader.getInt(configs, 10, "MaxTimes");
        // The config value is in seconds, so the default of 600 s becomes 600000 ms. Multiplying
        // by a long keeps large values from overflowing int.
        intervalMillis = ConfigReader.getInt(configs, 10 * 60, "IntervalTime") * 1000L;

        // If master switch is just turned on, toggle exit page ad on
        // If master switch is just turned off, toggle exit page ad off
        InterstitialManager switchManager = InterstitialManager.getInstance();
        if (!lastOverallEnabled && masterSwitchEnabled) {
            switchManager.enable(new String[]{"ExitPageCardInterstitial"});
        } else if (lastOverallEnabled && !masterSwitchEnabled) {
            switchManager.disable(new String[]{"ExitPageCardInterstitial"});
        }
    }

    static boolean isVersionSupported() {
        return AppContext.getVersionInfo().versionCode > 236;
    }
}
