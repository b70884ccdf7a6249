/*
 * When run, shows a short network-failure toast with the manager's context. It must run on a
 * thread with a Looper, such as the main one.
 */
package unnamed;

import android.widget.Toast;

public final class FetchFailureToast implements Runnable {

    final ConfigManager configManager;

    public FetchFailureToast(ConfigManager configManager) {
        this.configManager = configManager;
    }

    @Override
    public final void run() {
        Toast.makeText(this.configManager.context, "Autopilot config fetch failure, please check network!", Toast.LENGTH_SHORT).show();
    }
}
