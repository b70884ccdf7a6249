/*
 * Acts once usage access is granted to this app, after requestUsageAccess has started watching the
 * op. It ignores the callback's arguments and checks the mode itself. It then builds the lock
 * window and stops watching; when a password exists, it also opens the home screen and starts
 * monitoring.
 */
package unnamed;

import android.annotation.TargetApi;
import android.app.AppOpsManager;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.applock.AppLockHomeActivity;
import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;

public final class UsageAccessListener implements AppOpsManager.OnOpChangedListener {
    final AppLockCache cache;
    boolean handled;

    public UsageAccessListener(AppLockCache manager) {
        this.cache = manager;
        this.handled = false;
    }

    @Override
    @TargetApi(23)
    public final void onOpChanged(String op, String packageName) {
        // handled guards against further callbacks arriving before stopWatchingMode takes effect;
        // mode 0 is AppOpsManager.MODE_ALLOWED.
        if (!this.handled && ((AppOpsManager) this.cache.appOpsManager).checkOpNoThrow("android:get_usage_stats", android.os.Process.myUid(), AppContextProvider.getContext().getPackageName()) == 0) {
            this.cache.initLockWindow();
            this.handled = true;
            ((AppOpsManager) this.cache.appOpsManager).stopWatchingMode(this);
            AppLockProvider.setHaveBeenGivenUsageAccessPermission();
            if (AppLockProvider.isPasswordAlreadySet()) {
                Analytics.logEvent("Authority_UsageAccess_Granted");
                Intent intent = new Intent(AppContextProvider.getContext(), AppLockHomeActivity.class);
                AppContextProvider.getContext().startActivity(intent.addFlags(872415232));
                this.cache.startMonitoring();
                this.cache.lockWindow.rebuildMenu();
                // After 10000 ms, stopIgnoreLockOnApp is called for the system settings package.
                this.cache.handler.postDelayed(new Runnable() {
                    @Override
                    public final void run() {
                        AppLockProvider.stopIgnoreLockOnApp("com.android.settings");
                    }
                }, 10000);
            }
        }
    }
}
