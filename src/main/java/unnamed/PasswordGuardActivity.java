/*
 * Base activity that sends the user to the password-setup screen and runs callbacks based on the
 * outcome. ensurePasswordSet stores the success action and starts setup with request code 4444.
 * onActivityResult takes the success path or the cancel path, or offers a retry dialog when the
 * result asks for one. onResume runs a pending action if a password now exists, or a fallback
 * action otherwise. Feature-use time is tracked between onStart and onStop.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.settings.PasswordSetActivity;

/**
 * 程序加锁密码验证入口
 *
 */
public class PasswordGuardActivity extends TrackedActivity {
    /**
     * Callbacks for the current setup request. success runs on an OK result and cancel runs on
     * giving up. pendingAction runs on resume once a password exists; fallbackAction runs on
     * resume otherwise, or when the retry dialog is declined.
     */
    private Runnable successCallback, cancelCallback, pendingAction, fallbackAction;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Tracking starts here and stops in onStop, so only the time between start and stop is
        // counted.
        FeatureUsageTimer.startTracking("UsefulFeature");
    }

    @Override
    public void onStop() {
        super.onStop();
        FeatureUsageTimer.stopTracking("UsefulFeature");
    }

    @Override
    public void onResume() {
        super.onResume();

        // A pending action waits for a password to exist; without one the fallback runs instead.
        // Both are cleared so neither runs again on a later resume.
        if (pendingAction != null && AppLockProvider.isPasswordAlreadySet()) {
            pendingAction.run();
            pendingAction = null;
            fallbackAction = null;
        }
        else if (fallbackAction != null) {
            fallbackAction.run();
            pendingAction = null;
            fallbackAction = null;
        }
    }

    /**
     * 打开密码设置界面，设置成功后执行传入的操作
     * @param runnable 用户操作的执行代码
     */
    public final void ensurePasswordSet(Runnable runnable) {
        successCallback = runnable;
        // Leftover callbacks from an earlier request are dropped so they cannot fire for this one.
        pendingAction = null;
        cancelCallback = null;
        fallbackAction = null;
        // The retry flag goes out as false; onActivityResult reads the same extra from the result
        // to choose between the cancel path and the retry dialog.
        startPasswordSetActivity(false, null, 4444);
    }

    private void startPasswordSetActivity(boolean b, Bundle bundle, int requestCode) {
        Intent intent = new Intent(PasswordGuardActivity.this, PasswordSetActivity.class);
        // A null bundle gets a fresh one so the retry flag is always sent. A given bundle, such as
        // a previous result's extras, is reused with its flag overwritten.
        if (bundle == null) {
            bundle = new Bundle();
        }
        bundle.putBoolean("INTENT_EXTRA_RETRY_IF_NOT_SET_PASSWORD", b);
        intent.putExtras(bundle);
        startActivityForResult(intent, requestCode);
        overridePendingTransition(2131034134, 2131034136);
    }

    @Override
    public void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results not marked as coming from the setup screen are ignored, whatever their request
        // code.
        if (data == null || !data.getBooleanExtra("INTENT_EXTRA_RESULT_FROM_PASSWORD_SET", false)) {
            return;
        }
        if (-1 == resultCode) {
            if (successCallback != null) successCallback.run();
            cancelCallback = null;
            fallbackAction = null;
        }
        else {
            final boolean b = data.getBooleanExtra("INTENT_EXTRA_RETRY_IF_NOT_SET_PASSWORD", false);
            if (!b) {
                if (cancelCallback != null) {
                    cancelCallback.run();
                }
                cancelCallback = null;
                successCallback = null;
                pendingAction = null;
            }
            else {
                final AlertDialog dialog = new AlertDialog.Builder(this)
                        .setMessage(getString(2131361975))
                        .setPositiveButton(getString(2131361976), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Retrying relaunches setup with the earlier result's extras and
                                // the same request code, so its result comes back through this
                                // method.
                                startPasswordSetActivity(b, data.getExtras(), requestCode);
                                if (!ActivityUtils.isActivityDestroyed(PasswordGuardActivity.this)) {
                                    dialog.dismiss();
                                }
                            }
                        }).setNegativeButton(getString(2131361974), new DialogInterface.OnClickListener() {
                            @Override
                            public final void onClick(DialogInterface dialog, int which) {
                                // Declining runs both the cancel and fallback actions, then clears
                                // all four callbacks so none fires later.
                                if (cancelCallback != null) {
                                    cancelCallback.run();
                                }
                                if (fallbackAction != null) {
                                    fallbackAction.run();
                                }
                                cancelCallback = null;
                                fallbackAction = null;
                                successCallback = null;
                                pendingAction = null;
                                if (!ActivityUtils.isActivityDestroyed(PasswordGuardActivity.this)) {
                                    dialog.dismiss();
                                }
                            }
                        }).create();
                showDialog(dialog);
            }
        }
    }

    @Override
    public void applyToolbarColor() {
        ActivityUtils.setStatusBarColor(this, ContextCompat.getColor(this, 2131755070));
    }
}
