/*
 * BroadcastCallback that passes each received intent, together with the application given at
 * construction, to LauncherApplication.recordEarphoneState. The receiving context argument is not
 * used.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

public final class LauncherIntentForwarder implements BroadcastCallback {
    private final LauncherApplication application;

    public LauncherIntentForwarder(LauncherApplication launcherApplication) {
        this.application = launcherApplication;
    }

    @Override
    public final void onReceive(Context context, Intent intent) {
        LauncherApplication.recordEarphoneState(this.application, intent);
    }
}
