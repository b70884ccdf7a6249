/*
 * Handles the buttons of the relock hint dialog. Confirm leads through an identity check to relock
 * type 1, after which the current package is counted instead of locked; cancel only closes the
 * dialog.
 */
package unnamed;

import android.os.Build;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.LockScreenDialogFloatWindow;
import com.torteren.antivirus.boost.cleaner.applock.settings.IdentityFloatWindow;

final class RelockDialogListener implements LockScreenDialogFloatWindow.DialogButtonListener{
    
    final AppLockCache cache;
    final String packageName;

    RelockDialogListener(AppLockCache cache, String packageName) {
        super();
        this.cache = cache;
        this.packageName = packageName;
    }

    @Override
    public final void onConfirm() {
        cache.relockDialog.dismiss();

        Analytics.logEvent("AppLock_Alert_RelockSettings_OkBtn_Click");
        
        if (Build.VERSION.SDK_INT >= 21) {
            cache.identityWindow = (IdentityFloatWindow) View.inflate(AppContextProvider.getContext(), R.layout.fw_identity_api21, null);
        } else {
            cache.identityWindow = (IdentityFloatWindow) View.inflate(AppContextProvider.getContext(), R.layout.fw_identity_api18, null);
        }
        // Order matters after identity succeeds. setRelockType(1) must come before
        // resetUnlockCount, which ignores other types; the package is then at count 0, and the
        // next return shows a toast instead of the lock window.
        cache.identityWindow.setOnIdentitySuccessListener(new IdentityFloatWindow.IdentitySuccessListener() {
            @Override
            public final void onSuccess() {
                cache.initLockWindow();
                AppLockProvider.setRelockType(1);
                cache.resetUnlockCount(packageName);
                cache.identityWindow.dismiss();
                // The lock window is removed so the app the user just confirmed stays uncovered.
                cache.lockWindow.removeFromWindow();
                cache.showToast();
            }
        });
        cache.identityWindow.show();
    }

    @Override
    public final void onCancel() {
        cache.relockDialog.dismiss();

    }

}
