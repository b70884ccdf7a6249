package com.torteren.antivirus.boost.cleaner.smartprotection.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.Date;

import unnamed.AppHolder;
import unnamed.PreferenceStore;
import unnamed.SecurityOverlay;
import unnamed.SecurityProtectionSwitch;
import unnamed.SecurityRootActionClickListener;
import unnamed.SecurityRootBackClickListener;
import unnamed.SecurityRootOptionClickListener;

/**
 * The smart-protection lock screen: clock, date, a memory-usage gauge, a menu that can turn the
 * feature off, and one recommendation card. The clock updates while the view is in a window.
 */
public class SecurityProtectionRootView extends RelativeLayout {
    private TextView timeText;
    private TextView dateText;
    private LockScreenCircleView memoryCircle;
    private View menuPanel;
    private CustomizeContentContainer contentContainer;
    private boolean clockRegistered;

    private final BroadcastReceiver timeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            refresh();
        }
    };

    public SecurityProtectionRootView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        timeText = (TextView) findViewById(R.id.protection_time);
        dateText = (TextView) findViewById(R.id.protection_date);
        memoryCircle = (LockScreenCircleView) findViewById(R.id.protection_memory_circle);
        menuPanel = findViewById(R.id.protection_menu_panel);
        contentContainer = (CustomizeContentContainer) findViewById(R.id.protection_content_container);
        findViewById(R.id.protection_menu).setOnClickListener(SecurityRootOptionClickListener.create(this));
        menuPanel.setOnClickListener(SecurityRootBackClickListener.create(this));
        findViewById(R.id.protection_menu_disable).setOnClickListener(SecurityRootActionClickListener.create(this));
    }

    /** Closes the menu, so the screen comes back without it. */
    public void pause() {
        menuPanel.setVisibility(GONE);
    }

    /** Brings the clock and the memory gauge up to date. */
    public void resume() {
        refresh();
    }

    /**
     * Each time the screen is put in a window it counts one show, brings its values up to date and,
     * while it has none, shows a recommendation. The clock then ticks until it leaves the window.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startClock();
        refresh();
        PreferenceStore prefs = PreferenceStore.get(AppHolder.RECOMMEND_PREFS);
        prefs.putInt("PREF_KEY_TOTAL_SHOW_COUNT", prefs.getInt("PREF_KEY_TOTAL_SHOW_COUNT", 0) + 1);
        if (contentContainer != null && contentContainer.getChildCount() == 0) {
            // Game (1) and gif (0) take turns; the gif shows only when one is cached.
            contentContainer.showRecommendation(1 - prefs.getInt("PREF_KEY_LAST_TYPE", 0));
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopClock();
    }

    private void startClock() {
        if (clockRegistered) {
            return;
        }
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
        clockRegistered = true;
    }

    private void stopClock() {
        if (clockRegistered) {
            clockRegistered = false;
            getContext().unregisterReceiver(timeReceiver);
        }
    }

    /** Shows the current time, date and memory use; also called when the window is shown again. */
    public void refresh() {
        Date now = new Date();
        timeText.setText(DateFormat.getTimeFormat(getContext()).format(now));
        dateText.setText(DateFormat.format("EEEE, MMMM d", now));
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        float used = memoryInfo.totalMem > 0 ? 1f - (float) memoryInfo.availMem / memoryInfo.totalMem : 0f;
        int color = getResources().getColor(used < 0.7f ? R.color.lock_screen_item_green : R.color.lock_screen_item_red);
        memoryCircle.updateContent(Math.round(used * 100) + "%", used, color);
    }

    public static void showMenuPopup(SecurityProtectionRootView root) {
        root.menuPanel.setVisibility(VISIBLE);
    }

    public static void dismissMenuPopup(SecurityProtectionRootView root) {
        root.menuPanel.setVisibility(GONE);
    }

    /** Turns smart protection off and takes the screen down, whether shown as a window or an activity. */
    public static void disableLocker(SecurityProtectionRootView root) {
        dismissMenuPopup(root);
        SecurityProtectionSwitch.setEnabled(false);
        Context context = root.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        } else {
            SecurityOverlay.SingletonHolder.getInstance().hideOverlay(false);
        }
    }
}
