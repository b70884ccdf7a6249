/*
 * Wraps the application in a Runnable so that a start-up runner can later call
 * LauncherApplication.initIncomingCallReceiver on it.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "InitIncomingCallReceiver": sets up the incoming call receiver.
 */
public final class IncomingCallReceiverTask implements Runnable {
    private final LauncherApplication application;

    private IncomingCallReceiverTask(LauncherApplication application) {
        this.application = application;
    }

    /**
     * The constructor is private, so this factory is the only way to build the task, and it hands
     * it out as a plain Runnable.
     */
    public static Runnable create(LauncherApplication application) {
        return new IncomingCallReceiverTask(application);
    }

    @Override
    public void run() {
        LauncherApplication.initIncomingCallReceiver(application);
    }
}
