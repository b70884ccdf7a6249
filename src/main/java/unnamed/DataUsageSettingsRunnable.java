/*
 * Runnable that calls DataUsageSettingsActivity.runSettingsTask when run.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageSettingsActivity;

public final class DataUsageSettingsRunnable implements Runnable {
    /**
     * The runnable holds no state, so one shared instance serves every caller.
     */
    private static final DataUsageSettingsRunnable INSTANCE = new DataUsageSettingsRunnable();

    private DataUsageSettingsRunnable() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public void run() {
        DataUsageSettingsActivity.runSettingsTask();
    }

}
