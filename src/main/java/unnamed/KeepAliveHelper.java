package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.notification.KeepAliveService;

/**
 * Whether the locker keeps the process alive: start() marks it alive (the caller starts
 * KeepAliveService); setAlive(false) stops that service.
 */
public final class KeepAliveHelper {
    private final Context context;
    private boolean alive;

    KeepAliveHelper(Context context) {
        this.context = context;
    }

    /**
     * Only sets the flag; starting KeepAliveService is left to the caller.
     */
    public void start() {
        alive = true;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
        // Setting true starts nothing; only false acts, stopping the service whether or not it
        // runs.
        if (!alive) {
            context.stopService(new Intent(context, KeepAliveService.class));
        }
    }
}
