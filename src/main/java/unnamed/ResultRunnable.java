package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;

/**
 * Calls playResolvedAnimation for the given activity and holds a strong reference to it until run.
 */
public final class ResultRunnable implements Runnable {
    private final AntivirusScanResultActivity activity;

    private ResultRunnable(AntivirusScanResultActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(AntivirusScanResultActivity activity) {
        return new ResultRunnable(activity);
    }

    @Override
    public final void run() {
        AntivirusScanResultActivity.playResolvedAnimation(activity);
    }
}
