package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "RecordUpgradeInfo": records the apk channel and a channel change on upgrade.
 */
public final class UpgradeInfoRecordTask implements Runnable {
    private final LauncherApplication application;

    private UpgradeInfoRecordTask(LauncherApplication application) {
        this.application = application;
    }

    /**
     * Each call gives a new task bound to the given application.
     */
    public static Runnable create(LauncherApplication application) {
        return new UpgradeInfoRecordTask(application);
    }

    @Override
    public void run() {
        // All the recording happens in the static LauncherApplication.recordApkChannel().
        LauncherApplication.recordApkChannel();
    }
}
