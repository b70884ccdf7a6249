/*
 * Holds the application given to create and passes it to LauncherApplication.initChargingReport
 * when run; each create call makes a new task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitChargingReport": configures the charging report.
 */
public final class ChargingReportInitTask implements Runnable {
    private final LauncherApplication application;

    private ChargingReportInitTask(LauncherApplication application) {
        this.application = application;
    }

    /**
     * The only way to build the task, since the constructor is private.
     */
    public static Runnable create(LauncherApplication application) {
        return new ChargingReportInitTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.initChargingReport(application);
    }
}
