/*
 * Wraps an intent as a Runnable so its handling can be scheduled; running it passes the stored
 * intent to the receiver's static handleIntent.
 */
package unnamed;

import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.receiver.OurAppInstalledReceiver;

public final class AppInstalledTask implements Runnable {
    private final OurAppInstalledReceiver receiver;
    private final Intent intent;

    private AppInstalledTask(OurAppInstalledReceiver receiver, Intent intent) {
        this.receiver = receiver;
        this.intent = intent;
    }

    /**
     * Returns a new task on every call; the intent is read only when run executes.
     */
    public static Runnable create(OurAppInstalledReceiver receiver, Intent intent) {
        return new AppInstalledTask(receiver, intent);
    }

    @Override
    public final void run() {
        OurAppInstalledReceiver.handleIntent(this.intent);
    }
}
