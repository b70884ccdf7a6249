/*
 * Runs after a set-as-default broadcast: hides float windows, then reads the default launcher. An
 * empty result or the system chooser "android" only touches the shared lastShowTime throttle;
 * otherwise, if isDefaultLauncher is false, the setup guide is scheduled 500 ms later on the main
 * handler.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

final class LauncherCheckTask implements Runnable {
    private final SetAsDefaultReceiver owner;
    private final Context context;

    private LauncherCheckTask(SetAsDefaultReceiver owner, Context context) {
        this.owner = owner;
        this.context = context;
    }

    public static Runnable create(SetAsDefaultReceiver receiver, Context context) {
        return new LauncherCheckTask(receiver, context);
    }

    @Override
    public final void run() {
        LauncherFloatWindowManager.getInstance().hideAll();
        String defaultLauncher = DisplayUtils.getDefaultLauncher();
        boolean showBall = TextUtils.isEmpty(defaultLauncher) || "android".equals(defaultLauncher);
        if (showBall) {
            long currentTime = System.currentTimeMillis();
            // The time advances only when at least 3200 ms have passed, e.g. a second call 1000 ms
            // later keeps the old value.
            if (currentTime - owner.lastShowTime >= 3200L) {
                owner.lastShowTime = currentTime;
            }
            return;
        }
        boolean isDefault = DisplayUtils.isDefaultLauncher();
        if (!isDefault) {
            SetAsDefaultReceiver.mainHandler.postDelayed(SetDefaultGuideTask.create(context), 500L);
        }
    }
}
