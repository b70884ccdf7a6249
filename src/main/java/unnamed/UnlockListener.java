/*
 * Called by the lock window after a correct unlock. On the first unlock after the relock hint flag
 * is set, it shows a one-time success dialog and leaves removal of the lock window to that
 * dialog's OK. Otherwise it removes the window and may open the intruder photo screen. Afterwards
 * it records the unlock time that checkTopApp uses for the relock hint.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.intruderselfie.IntruderSelfiePopActivity;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.AppLockFloatWindow;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.LockScreenDialogFloatWindow;

final class UnlockListener implements AppLockFloatWindow.OnUnlockSuccessListener {
    
    final AppLockCache cache;

    UnlockListener(AppLockCache cache) {
        this.cache = cache;
    }

    @Override
    public final void onUnlocked(String packageName) {

        
        if(AppLockProvider.isNeedHintRelockAfterScreenOff()){
            // Resetting the flag first makes the success dialog a one-time event.
            AppLockProvider.resetNeedHintRelockAfterScreenOff();
            cache.unlockSuccessDialog = (LockScreenDialogFloatWindow) View.inflate(AppContextProvider.getContext(), R.layout.fw_lock_screen_dialog, null);
            cache.unlockSuccessDialog.setContent(AppContextProvider.getContext().getString(R.string.applock_unlock_success_dlg_title), AppContextProvider.getContext().getString(R.string.applock_unlock_success_dlg_msg), AppContextProvider.getContext().getString(android.R.string.ok), null, new UnlockDialogListener(this));
            cache.handler.post(new ShowUnlockSuccessTask(this));
        }else{
            
            cache.lockWindow.removeFromWindow();
            
            if (AppLockProvider.hasNewIntruderPhoto()) {
                AppContextProvider.getContext().startActivity(new Intent(AppContextProvider.getContext(), IntruderSelfiePopActivity.class).putExtra("INTENT_EXTRA_KEY_PROTECTED_APP_PACKAGE_NAME", packageName).addFlags(268435456));
            }
        }

    
    // Same condition as in checkTopApp: it applies only while the relock type is not 1 and the
    // hint has not yet been shown. Returning to the package within the configured interval after
    // this time brings up the hint.
    if (AppLockProvider.getRelockType() != 1 && !AppPrefs.get(AppContextProvider.getContext(), "app_lock").getBoolean("PREF_KEY_HAVE_POP_HINT_CHANGE_RELOCK_TYPE_TO_SCREEN_OFF_DIALOG", false)) {
        cache.lastPopTimes.put(packageName, System.currentTimeMillis());
    }
    }
}
