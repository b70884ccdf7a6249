/*
 * Holds the remote phone master settings from the PhoneMaster section under DesktopTips, plus the
 * preference store for phone master show history. Values load in the constructor and again on each
 * loadConfig call.
 */
package unnamed;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.Random;

public final class PhoneMasterConfig {
    public final PreferenceStore settings = PreferenceStore.getInstance(AppContextProvider.getContext());

    long intervalMillis;

    int maxDailyTimes;

    boolean phoneMasterEnabled;

    PhoneMasterConfig() {
        loadConfig();
    }

    public void loadConfig() {
        Map<String, Object> configs = RemoteConfig.getConfigMap("Application", "DesktopTips", "PhoneMaster");

        phoneMasterEnabled = ConfigReader.getBoolean(configs, false, "PhoneMasterEnabled");
        // The default of 20 * 60 s becomes 1200000 ms, and the long multiply keeps large values
        // from overflowing int.
        intervalMillis = ConfigReader.getInt(configs, 20 * 60, "IntervalTime") * 1000L;
        maxDailyTimes = ConfigReader.getInt(configs, 4, "MaxTimes");
    }

    public enum PhoneMasterType {
        /**
         * These codes are compared with the stored phone_master_last_show_type value.
         */
        JUNK_CLEANER(0), CPU_COOLER(1), BOOST(2), BATTERY(3);

        public int code;

        private static final List<PhoneMasterType> ALL_TYPES =
                Collections.unmodifiableList(Arrays.asList(values()));
        private static final int TYPE_COUNT = ALL_TYPES.size();
        private static final Random random = new Random();

        PhoneMasterType(int code) {
            this.code = code;
        }
    }
}
