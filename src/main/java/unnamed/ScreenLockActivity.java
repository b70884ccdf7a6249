/*
 * Base activity that covers its content with the lock screen (request 6635) when the app needs the
 * password again. The lock shows on start, on screen-on or on device unlock, whenever the session
 * id differs from the last unlocked token and a password is set. The token is static, so an unlock
 * recorded by one instance also spares the others in that session. skipNextLock lets one lock be
 * skipped while still recording the session. Any non-OK result from the lock screen finishes the
 * activity.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.lockscreen.SelfLockActivity;

/**
 * 程序加锁密码验证入口
 *
 */
public class ScreenLockActivity extends PasswordGuardActivity {
    /**
     * True between onStart and onStop; the receiver locks only while this is set.
     */
    protected boolean isStarted;
    /**
     * 为 true 时跳过下一次加锁界面，只记录当前的标识
     */
    protected boolean skipNextLock;
    /**
     * Session id of the last unlock, shared by all instances; TrackedActivity sets it back to -1
     * once its last instance is destroyed.
     */
    private static int lastUnlockedToken = -1;

    public static int getLastUnlockedToken() {
        return lastUnlockedToken;
    }

    public static void setLastUnlockedToken(int lastUnlockedToken) {
        ScreenLockActivity.lastUnlockedToken = lastUnlockedToken;
    }

    /**
     * 亮屏或解锁屏幕时，按需弹出加锁界面
     */
    private BroadcastCallback screenReceiver = new BroadcastCallback() {
        @Override
        public final void onReceive(Context context, Intent intent) {
            if (!("android.intent.action.USER_PRESENT".equals(intent.getAction()) || "android.intent.action.SCREEN_ON".equals(intent.getAction()))) {
                return;
            }
            // The same test as onStart, made again when the screen turns on or the device is
            // unlocked while this activity is started.
            boolean shouldLock = isStarted && UseTimeTracker.getSessionId() != getLastUnlockedToken() && AppLockProvider.isPasswordAlreadySet();
            if (shouldLock) {
                if (skipNextLock) {
                    skipNextLock = false;
                    setLastUnlockedToken(UseTimeTracker.getSessionId());
                } else {
                    // SINGLE_TOP with CLEAR_TOP reuses a lock screen already on top instead of
                    // stacking another.
                    startActivityForResult(
                            new Intent(ScreenLockActivity.this, SelfLockActivity.class)
                                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP),
                            6635);
                }
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        IntentFilter screenIntentFilter = new IntentFilter();
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_ON);
        screenIntentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        screenIntentFilter.addAction(Intent.ACTION_USER_PRESENT);

        // Registered here and unregistered in onDestroy, so the receiver stays registered for the
        // whole life of the activity, not only while it is started.
        ReceiverRegistry.register(this, screenReceiver, screenIntentFilter);
    }

    @Override
    public void onStart() {
        super.onStart();
        isStarted = true;

        if (UseTimeTracker.getSessionId() == getLastUnlockedToken()) {
            return;
        }

        if (!AppLockProvider.isPasswordAlreadySet()) {
            return;
        }

        if (skipNextLock) {
            skipNextLock = false;
            setLastUnlockedToken(UseTimeTracker.getSessionId());
            return;
        }

        Intent intent = new Intent(this, SelfLockActivity.class)
                .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // 携带启动本界面时的状态信息
        if (getIntent().getBooleanExtra("INTENT_EXTRA_LAUNCH_FROM_FLOAT_WINDOW", false)) {
            intent.putExtra("INTENT_EXTRA_LAUNCH_FROM_FLOAT_WINDOW", true);
        }
        if (getIntent().getBooleanExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", false)) {
            intent.putExtra("INTENT_EXTRA_POP_FORGET_PASSWORD_HINT_DIALOG", true);
        }

        startActivityForResult(intent, 6635);
    }

    @Override
    public void onStop() {
        super.onStop();
        isStarted = false;
    }

    /** Giving up on the lock leaves the locked screen. */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Other request codes pass through untouched, and RESULT_OK from the lock screen keeps the
        // activity open.
        if (requestCode == 6635 && resultCode != RESULT_OK) {
            finish();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ReceiverRegistry.unregister(this, screenReceiver);
    }
}
