/*
 * Process-wide helper that holds the usage-access dialog and sends the user to the system
 * usage-access settings. showUsageAccessGuide exempts the system settings app from locking, opens
 * the settings page, and shows a floating guide window. It also registers a receiver that closes
 * that guide when Home is pressed. The dialog field is shared with the click and key listeners
 * that close it.
 */
package unnamed;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.TextUtils;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

/**
 * 应用使用权限的引导类。
 */
public class UsageAccessGuide {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built instance.
     */
    private static volatile UsageAccessGuide instance;

    public static UsageAccessGuide getInstance() {
        if (instance == null) {
            synchronized (UsageAccessGuide.class) {
                if (instance == null) {
                    instance = new UsageAccessGuide();
                }
            }
        }
        return instance;
    }

    /**
     * Cleared by dismissDialog and by GrantClickListener after closing.
     */
    public AlertDialog dialog;

    private UsageAccessGuide() {}

    public final void dismissDialog(Activity activity) {
        // A destroyed activity leaves both the dialog and its reference untouched.
        if (dialog != null && !ActivityUtils.isActivityDestroyed(activity)) {
            dialog.dismiss();
            dialog = null;
        }
    }

    public final void showUsageAccessGuide(Activity activity) {

        //统计 AppLock_SystemGrantPage_Show
        Analytics.logEvent("AppLock_SystemGrantPage_Show");

        //系统设置不受 AppLock 影响
        AppLockProvider.startIgnoreLockOnApp("com.android.settings");

        PermissionPages.openUsageAccessSettings(activity);

        //统计 Authority_UsageAccess_Guide_showed
        Analytics.logEvent("Authority_UsageAccess_Guide_showed ");

        //弹出 [应用使用权限] 引导浮窗
        LauncherFloatWindowManager.getInstance().showPermissionGuide(AppContextProvider.getContext(), LauncherFloatWindowManager.PermissionGuideType.GUIDE_FIVE, false);
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        // 按下 Home 键时关闭引导浮窗
        ReceiverRegistry.register(activity, new BroadcastCallback() {
            @Override
            public final void onReceive(Context context, Intent intent) {
                // Only the homekey reason closes the guide and the category tip; other
                // system-dialog closes are ignored.
                if (TextUtils.equals(intent.getAction(), Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (TextUtils.equals(reason, "homekey")) {
                        LauncherFloatWindowManager.getInstance().dismissPermissionGuide(false);
                        LauncherFloatWindowManager.getInstance().dismissCategoryTip();
                    }
                }
            }
        }, filter);
    }
}
