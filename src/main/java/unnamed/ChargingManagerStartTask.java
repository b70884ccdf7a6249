package unnamed;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

/**
 * Start-up task "StartChargingManager": starts the charging event queue. Stateless, so one instance serves every caller.
 */
public final class ChargingManagerStartTask implements Runnable {
    private static final ChargingManagerStartTask INSTANCE = new ChargingManagerStartTask();

    private ChargingManagerStartTask() {
    }

    /**
     * Always returns the same instance, since the task holds no state.
     */
    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        LauncherApplication.flushChargingEvents();
    }
}
