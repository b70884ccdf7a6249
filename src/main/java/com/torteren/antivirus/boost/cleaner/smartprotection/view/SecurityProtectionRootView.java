package com.torteren.antivirus.boost.cleaner.smartprotection.view;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;
import android.text.format.DateFormat;
import android.util.AttributeSet;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;
import com.torteren.antivirus.boost.cleaner.cpucooler.CpuCoolerActivity;
import com.torteren.antivirus.boost.cleaner.feedback.FeedbackActivity;
import com.torteren.antivirus.boost.cleaner.junkclean.JunkCleanAnimationActivity;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.Date;

import unnamed.AppHolder;
import unnamed.BoostHelper;
import unnamed.GifPreloader;
import unnamed.PreferenceStore;
import unnamed.SecurityOverlay;
import unnamed.SecurityProtectionSwitch;
import unnamed.SecurityRootActionClickListener;
import unnamed.SecurityRootBackClickListener;
import unnamed.SecurityRootCloseClickListener;
import unnamed.SecurityRootFinishRunnable;
import unnamed.SecurityRootHelpClickListener;
import unnamed.SecurityRootHideRunnable;
import unnamed.SecurityRootMenuClickListener;
import unnamed.SecurityRootNextClickListener;
import unnamed.SecurityRootOptionClickListener;
import unnamed.SecurityRootRefreshRunnable;
import unnamed.SecurityRootScanRunnable;
import unnamed.SecurityRootSettingsClickListener;
import unnamed.SecurityRootShowClickListener;
import unnamed.SecurityRootStartClickListener;
import unnamed.SecurityRootStopRunnable;

/**
 * The smart-protection lock screen: clock, date, a memory-usage gauge, a menu that can turn the
 * feature off, one recommendation card, buttons that cool, boost and clean, and a guide. The clock
 * updates while the view is in a window. A button takes the screen down and opens its screen just
 * after, from the main thread.
 */
public class SecurityProtectionRootView extends RelativeLayout {
    private TextView timeText;
    private TextView dateText;
    private LockScreenCircleView memoryCircle;
    private View menuPanel;
    private CustomizeContentContainer contentContainer;
    private boolean clockRegistered;
    private View menuGuide;
    private View guidePopup;
    private TextView lockerToggle;

    /** Time the screen gets to go down before the screen a button opens comes up. */
    static final long OPEN_DELAY_MILLIS = 300L;
    /** How long the menu guide shows on the first show of the screen. */
    static final long MENU_GUIDE_MILLIS = 3000L;
    /**
     * A static handler on the main looper, so openers run on the main thread even after this view
     * has gone. It holds the root until the delay passes.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    /**
     * It is registered only through startClock and unregistered only through stopClock.
     */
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
        menuGuide = findViewById(R.id.protection_menu_guide);
        guidePopup = findViewById(R.id.protection_guide_popup);
        lockerToggle = (TextView) findViewById(R.id.protection_locker_toggle);
        findViewById(R.id.protection_cool).setOnClickListener(SecurityRootHelpClickListener.create(this));
        findViewById(R.id.protection_boost).setOnClickListener(SecurityRootMenuClickListener.create(this));
        findViewById(R.id.protection_storage).setOnClickListener(SecurityRootSettingsClickListener.create(this));
        findViewById(R.id.protection_guide).setOnClickListener(SecurityRootShowClickListener.create(this));
        guidePopup.setOnClickListener(SecurityRootStartClickListener.create(this));
        findViewById(R.id.protection_guide_next).setOnClickListener(SecurityRootNextClickListener.create(this));
        lockerToggle.setOnClickListener(SecurityRootCloseClickListener.create(this));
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
        // Counted on every attach, including a re-attach of the same view.
        prefs.putInt("PREF_KEY_TOTAL_SHOW_COUNT", prefs.getInt("PREF_KEY_TOTAL_SHOW_COUNT", 0) + 1);
        // A recommendation is added only while the container is empty, so one already shown stays
        // across re-attaches.
        if (contentContainer != null && contentContainer.getChildCount() == 0) {
            // Game (1) and gif (0) take turns; the gif shows only when one is cached, else the game.
            int type = 1 - prefs.getInt("PREF_KEY_LAST_TYPE", 0);
            contentContainer.showRecommendation(type == 0 && !GifPreloader.hasCurrentGif() ? 1 : type);
        }
        // The flag is written before the guide shows, so the guide appears only on the first
        // attach the prefs have recorded.
        if (!prefs.getBoolean("PREF_KEY_MENU_GUIDE_SHOWN", false)) {
            prefs.putBoolean("PREF_KEY_MENU_GUIDE_SHOWN", true);
            menuGuide.setVisibility(VISIBLE);
            // Hides the guide after MENU_GUIDE_MILLIS, 3 s.
            postDelayed(SecurityRootHideRunnable.create(this), MENU_GUIDE_MILLIS);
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
        // TIME_TICK comes once a minute and only to receivers registered in code. TIME_CHANGED and
        // TIMEZONE_CHANGED catch clock or zone changes between ticks.
        IntentFilter filter = new IntentFilter(Intent.ACTION_TIME_TICK);
        filter.addAction(Intent.ACTION_TIME_CHANGED);
        filter.addAction(Intent.ACTION_TIMEZONE_CHANGED);
        getContext().registerReceiver(timeReceiver, filter);
        clockRegistered = true;
    }

    private void stopClock() {
        // The flag keeps register and unregister paired. Unregistering a receiver that is not
        // registered throws IllegalArgumentException.
        if (clockRegistered) {
            clockRegistered = false;
            getContext().unregisterReceiver(timeReceiver);
        }
    }

    /** Shows the current time, date and memory use; also called when the window is shown again. */
    public void refresh() {
        Date now = new Date();
        // Follows the user's 12- or 24-hour setting.
        timeText.setText(DateFormat.getTimeFormat(getContext()).format(now));
        // Full weekday name, full month name and day of month, with no year, in the device's
        // language.
        dateText.setText(DateFormat.format("EEEE, MMMM d", now));
        ActivityManager activityManager = (ActivityManager) getContext().getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo memoryInfo = new ActivityManager.MemoryInfo();
        // Without the service, memoryInfo stays zeroed and the gauge reads 0%.
        if (activityManager != null) {
            activityManager.getMemoryInfo(memoryInfo);
        }
        // Example: 1.5 GB free of 4 GB gives 1 - 0.375 = 0.625. That shows as 63% in green; 0.7
        // and above turns red.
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

    /** Takes the screen down, as disableLocker does, and runs the given opener just after. */
    private static void leaveAndOpen(SecurityProtectionRootView root, Runnable opener) {
        // The opener is posted before closing and goes on the static handler, so it still runs
        // after the view is gone. The 300 ms lets the screen go down first.
        MAIN.postDelayed(opener, OPEN_DELAY_MILLIS);
        close(root);
    }

    private static void close(SecurityProtectionRootView root) {
        Context context = root.getContext();
        if (context instanceof Activity) {
            ((Activity) context).finish();
        } else {
            SecurityOverlay.SingletonHolder.getInstance().hideOverlay(true);
        }
    }

    private static void open(SecurityProtectionRootView root, Class<?> screen) {
        Intent intent = new Intent(root.getContext(), screen);
        // The context may not be an activity when the screen is an overlay. Starting an activity
        // from such a context needs NEW_TASK.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        root.getContext().startActivity(intent);
    }

    /** Turns smart protection on or off from the guide; turned off, the screen goes and feedback opens. */
    public static void onLockerToggle(SecurityProtectionRootView root) {
        // Flips the stored switch, so repeated taps alternate. The label follows the new value.
        boolean enabled = !SecurityProtectionSwitch.isEnabled();
        SecurityProtectionSwitch.setEnabled(enabled);
        root.lockerToggle.setText(enabled ? R.string.security_protection_locker_on : R.string.security_protection_locker_off);
        // Turning protection back on leaves the guide and the screen up.
        if (!enabled) {
            dismissGuidePopup(root);
            leaveAndOpen(root, SecurityRootFinishRunnable.create(root));
        }
    }

    public static void openFeedback(SecurityProtectionRootView root) {
        open(root, FeedbackActivity.class);
    }

    public static void onCoolClick(SecurityProtectionRootView root) {
        leaveAndOpen(root, SecurityRootRefreshRunnable.create(root));
    }

    public static void openCpuCooler(SecurityProtectionRootView root) {
        open(root, CpuCoolerActivity.class);
    }

    /** Boosts; within the boosted time the phone is already boosted, and the result page shows instead. */
    public static void onBoostClick(SecurityProtectionRootView root) {
        // When already boosted, the screen goes and the posted opener runs after the delay.
        // Otherwise boost opens at once and the screen closes right after, without the delay.
        if (BoostHelper.isBoosted()) {
            leaveAndOpen(root, SecurityRootStopRunnable.create(root));
        } else {
            open(root, BoostActivity.class);
            close(root);
        }
    }

    /** The storage button frees storage: junk clean. */
    public static void onStorageClick(SecurityProtectionRootView root) {
        leaveAndOpen(root, SecurityRootScanRunnable.create(root));
    }

    public static void openJunkClean(SecurityProtectionRootView root) {
        open(root, JunkCleanAnimationActivity.class);
    }

    public static void openResultPage(SecurityProtectionRootView root) {
        ResultPageActivity.start(root.getContext(), ResultPageActivity.TYPE_BOOST, false);
    }

    public static void hideMenuGuide(SecurityProtectionRootView root) {
        root.menuGuide.setVisibility(GONE);
    }

    public static void showGuidePopup(SecurityProtectionRootView root) {
        // The label is read from the switch each time the guide opens, so it matches the current
        // state.
        root.lockerToggle.setText(SecurityProtectionSwitch.isEnabled()
                ? R.string.security_protection_locker_on : R.string.security_protection_locker_off);
        root.guidePopup.setVisibility(VISIBLE);
    }

    public static void dismissGuidePopup(SecurityProtectionRootView root) {
        root.guidePopup.setVisibility(GONE);
    }

    /** A tap outside the guide's card closes it, as its button does. */
    public static void dismissGuideOnClick(SecurityProtectionRootView root) {
        dismissGuidePopup(root);
    }
}
