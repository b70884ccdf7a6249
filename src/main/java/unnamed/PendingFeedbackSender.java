package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "SendPendingFeedback": sends what the battery monitor holds pending. Stateless, so one instance serves every caller.
 */
public final class PendingFeedbackSender implements Runnable {
    private static final PendingFeedbackSender INSTANCE = new PendingFeedbackSender();

    private PendingFeedbackSender() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Every run flushes again; the shared instance keeps no record of earlier runs.
        LauncherApplication.flushFeatureEvents();
    }
}
