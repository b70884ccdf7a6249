package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

/**
 * The lock screen inside a process: once started, screen on and off go to LockScreenModeReceiver,
 * which starts the charging, locker or protection screen.
 */
public final class LockScreenManager {
    private static LockScreenManager instance;

    public final Context context;
    /** Set once the lock screen is started. */
    public KeepAliveHelper keepAlive;
    private boolean started;

    private LockScreenManager(Context context) {
        this.context = context;
    }

    public static synchronized void init(Context context) {
        if (instance == null) {
            // The application context is kept so that an Activity passed in is not held for the
            // life of the process.
            instance = new LockScreenManager(context.getApplicationContext());
        }
    }

    public static synchronized LockScreenManager getInstance() {
        // Null until init has run.
        return instance;
    }

    public synchronized void start() {
        // Repeat calls do nothing, so the receiver is registered only once.
        if (started) {
            return;
        }
        started = true;
        keepAlive = new KeepAliveHelper(context);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        // Priority 1000 puts this receiver ahead of lower-priority receivers of the same
        // broadcasts.
        filter.setPriority(1000);
        // Screen on and off broadcasts reach only receivers registered at runtime, not ones
        // declared in the manifest.
        ReceiverRegistry.register(context, new LockScreenModeReceiver(new AliveLauncher()), filter);
    }
}
