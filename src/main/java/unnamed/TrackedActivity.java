/*
 * Base activity for the app's screens. It counts live instances in a static counter and clears the
 * lock token when the last one is destroyed. It reports create, start, stop and destroy to
 * UseTimeTracker, along with whether a back press caused the stop. It also keeps one tracked
 * dialog, recreates itself after language settings change, tints the status bar from the toolbar,
 * and passes a source-record extra on to activities it starts.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.database.ContentObserver;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.KeyEvent;

import com.torteren.antivirus.boost.cleaner.R;

public class TrackedActivity extends BaseActivity {
    private Dialog currentDialog;

    private boolean isBackPressed = false;
    private ContentObserver languageObserver;
    /**
     * Set by the language observer and consumed in onResume.
     */
    boolean needsRecreate;

    //记录通用Activity的激活次数
    private static int activeCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        UseTimeTracker.onActivityCreated();

        activeCount++;

        setTheme(2131558602);

        // 语言设置变化后，在 onResume 中重建界面
        languageObserver = new ContentObserver(new Handler()) {
            @Override
            public final void onChange(boolean selfChange) {
                needsRecreate = true;
            }
        };
        // The observer only sets a flag; the recreate waits for onResume so it happens once the
        // activity is resumed.
        AppPrefs.registerObserver(languageObserver, "optimizer_setting_language", "PREF_KEY_LANGUAGE_COUNTRY");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        this.dismissCurrentDialog();

        // The count is floored at 0. Reaching it forgets the recorded unlock kept in
        // ScreenLockActivity's static token.
        if (--activeCount <= 0) {
            activeCount = 0;
            ScreenLockActivity.setLastUnlockedToken(-1);
        }

        UseTimeTracker.onActivityDestroyed();

        if (languageObserver != null) {
            AppPrefs.unregisterObserver(languageObserver);
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // Cleared on each start, so a stop counts as caused by back only if back was pressed
        // since.
        isBackPressed = false;
        UseTimeTracker.onActivityStarted(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (needsRecreate) {
            needsRecreate = false;
            recreate();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        new StringBuilder("onStop(), isBackPressed = ").append(isBackPressed);
        UseTimeTracker.onActivityStopped(this, isBackPressed);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // A fresh back press (no repeat) clears the flag; the key release or onBackPressed
            // sets it.
            if (event.getRepeatCount() == 0) {
                isBackPressed = false;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            isBackPressed = true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // An IllegalStateException from the framework's back handling is printed instead of
        // crashing, and the flag is still set.
        try {
            super.onBackPressed();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
        isBackPressed = true;
    }

    @Override
    public final boolean showDialog(AlertDialog alertDialog) {
        boolean b = false;
        // Returns false without showing anything when finishing or destroyed; otherwise the
        // previous dialog is closed first so only the newest is tracked.
        if (isFinishing() || ActivityUtils.isActivityDestroyed(this)) {
            return b;
        }
        dismissCurrentDialog();
        currentDialog = alertDialog;
        currentDialog.show();
        b = true;
        return b;
    }

    @Override
    public final void dismissCurrentDialog() {
        // On a destroyed activity, nothing is dismissed and the reference is kept.
        if (currentDialog != null && !ActivityUtils.isActivityDestroyed(this)) {
            currentDialog.dismiss();
            currentDialog = null;
        }
    }

    @Override
    public void setContentView(int layoutResID) {
        super.setContentView(layoutResID);
        // Runs after the layout is set so the toolbar can be found; subclasses may override
        // applyToolbarColor.
        applyToolbarColor();
    }

    public void applyToolbarColor() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        // Only a toolbar with a plain ColorDrawable background sets the status bar color; any
        // other leaves it unchanged.
        if (toolbar == null || !(toolbar.getBackground() instanceof ColorDrawable)) {
            return;
        }

        ActivityUtils.setStatusBarColor(this, ((ColorDrawable) toolbar.getBackground()).getColor());
    }

    // 按当前的语言配置创建 Context
    @Override
    protected void attachBaseContext(Context newBase) {
        Resources res = newBase.getResources();
        Configuration configuration = res.getConfiguration();
        // Before API 17 the resources are updated in place; later versions wrap the base in a
        // context built from the configuration.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            //noinspection deprecation
            res.updateConfiguration(configuration, res.getDisplayMetrics());
            super.attachBaseContext(newBase);
        } else {
            super.attachBaseContext(newBase.createConfigurationContext(configuration));
        }
    }

    // 把来源记录传递给下一个界面
    @Override
    public void startActivity(Intent intent) {
        Intent proxy = getIntent();
        String sp = proxy.getStringExtra("EXTRA_DONE_SOURCE_RECORD");
        // Forwards the record only when this activity's own intent carries a non-empty one.
        if (!TextUtils.isEmpty(sp)) {
            intent.putExtra("EXTRA_DONE_SOURCE_RECORD", sp);
        }
        super.startActivity(intent);
    }
}
