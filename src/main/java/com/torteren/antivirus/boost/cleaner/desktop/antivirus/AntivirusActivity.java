/*
 * Runs the antivirus home screen: it shows the current risk level, loops idle flash and pulse
 * animations around the shield, and on a scan request switches to the scanning layout, starts
 * VirusScanner and animates a percentage until a result screen opens. All timing goes through one
 * main-thread handler, so the removeCallbacksAndMessages(null) call in resetScan stops every loop
 * at once. One of two self-reposting progress runnables drives the percentage. onResultsReady
 * picks which one, and scanState steers it as the scan callback updates that field.
 * startScanAnimation(true) must run first, from the first onStart, because it builds the GL views
 * and the flash and pulse runnables that resetScan and startScan reuse. When progress passes 100,
 * showResult or playExitAnimation leads to a result activity, and ScanResultOpenListener can reset
 * this screen through resetScanAfterResult.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.StyleSpan;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.ScaleAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.view.FlashLightView;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.view.IconScanView;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.view.ScanBallView;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.List;

import unnamed.AppHolder;
import unnamed.AppInfoManager;
import unnamed.Analytics;
import unnamed.ActivityNavigator;
import unnamed.LoadAppIconsRunnable;
import unnamed.FastProgressRunnable;
import unnamed.ReadyToScanRunnable;
import unnamed.AntivirusActivityClickListener;
import unnamed.ShowScanBallRunnable;
import unnamed.ScanTouchReleasedRunnable;
import unnamed.AntivirusActivityListRunnable;
import unnamed.AntivirusActivityTimedRunnable;
import unnamed.ActivityTouchListener;
import unnamed.BaseToolbarActivity;
import unnamed.CleanClickListener;
import unnamed.DelayedExecutor;
import unnamed.DensityUtils;
import unnamed.DisplayUtils;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.FileScanClickListener;
import unnamed.FileScanner;
import unnamed.ItemScanListener;
import unnamed.ProtectClickListener;
import unnamed.PreferenceStore;
import unnamed.RiskItem;
import unnamed.RiskLevel;
import unnamed.ScanCallback;
import unnamed.ScanClickListener;
import unnamed.ScanFinishRunnable;
import unnamed.ScanPreferences;
import unnamed.ScanResult;
import unnamed.ScanStartRunnable;
import unnamed.ScanUpdateRunnable;
import unnamed.ScanUtils;
import unnamed.SceneView;
import unnamed.ToastUtils;
import unnamed.ToolbarHelper;
import unnamed.ViewUtils;
import unnamed.VirusScanner;
import unnamed.ViewAnimationHelper;

/**
 * Implements EventListener so the event bus can start a scan by name; it registers in onCreate and
 * unregisters in onDestroy.
 */
public class AntivirusActivity extends BaseToolbarActivity implements EventListener {

    static final String TAG = AntivirusActivity.class.getSimpleName();

    /**
     * Integer codes kept in scanState. The scan callback moves it between PREPARING, SCANNING,
     * PAUSED and STOPPED, and the progress methods set FINISHED once the percentage passes 100.
     * STOPPED makes those methods zero progress and stop rescheduling.
     */
    public static final class ScanState {
        public static final int IDLE = 1;
        public static final int PREPARING = 2;
        public static final int SCANNING = 3;
        public static final int PAUSED = 4;
        public static final int STOPPED = 5;
        public static final int FINISHED = 6;

        private static final int[] allStates = { IDLE, PREPARING, SCANNING, PAUSED, STOPPED, FINISHED };

        protected ScanState() {
        }
    }

    /**
     * Tick in ms for the fast progress path, and its starting progressDelay. Past 80 % without a
     * pause that delay doubles per tick: 120, 240, 480 ms and so on.
     */
    private static final long T_PROGRESS_FACTOR = 60L;
    /**
     * Base time unit in ms. Fades last one unit, and the result fade-in and the reset runnable
     * wait half a unit. The flash and pulse loops repeat every three units, with the pulse
     * starting half a second after the flash.
     */
    private static final long T_FADE_DELAY = 1000L;

    /**
     * Extra set to true when the threats entry opens the scan result screen.
     */
    private static final String EXTRA_IS_FROM_THREATS_ENTRY = "EXTRA_IS_FROM_THREATS_ENTRY";

    /**
     * Also serves as scale 1 in resetViews and in the exit animators, where ALPHA_HIDDEN likewise
     * serves as scale 0.
     */
    private static final float ALPHA_VISIBLE = 1.0f;
    private static final float ALPHA_HIDDEN = 0f;

    // UI elements
    ImageView shieldIcon;
    /**
     * GL layers exist only when OpenGL ES 2 is supported. The primary sits in glContainer while
     * idle, the secondary replaces it once a scan starts, and the overlay fills the ball
     * transition layout and takes the risk colour from refreshStatus.
     */
    private SceneView primaryGlView;
    SceneView secondaryGlView;
    SceneView overlayGlView;
    RelativeLayout glContainer;
    ImageView glowView;
    ImageView pulseView;
    private FlashLightView flashLightView;
    RelativeLayout iconContainer;
    TextView titleText;
    private ImageView statusIcon;
    TextView subtitleText;
    TextView hintText;
    private TextView summaryText;
    LinearLayout summaryLayout;
    LinearLayout ballContainer;
    FrameLayout rootLayout;
    ScanBallView scanBallView;
    private Toolbar toolbar;
    private ImageView cancelButton;
    LinearLayout buttonContainer;
    ImageView scanIconView;
    RelativeLayout resultContainer;
    private ImageView startButton;
    private View scanButtonView;
    private LinearLayout scanButton;
    private TextView scanStatusText;
    RelativeLayout bottomPanel;
    private TextView percentText;
    private TextView percentSignText;
    private IconScanView iconScanView;
    private RelativeLayout ringContainer;

    // Animations
    private ScaleAnimation iconScaleAnimation;
    private AlphaAnimation buttonFadeOut;
    private AlphaAnimation resultFadeIn;

    // State tracking
    private boolean isScanAnimating = false;
    /**
     * Set in onCreate and cleared by onStart, so the full entry animation plays once per activity
     * instance, not after each return from the background.
     */
    private boolean isFirstStart = false;
    /**
     * Becomes true when the entry scale-in of buttonContainer ends; startScan refuses to run
     * before that.
     */
    private boolean isButtonTextInitFinished = false;
    private boolean isScanFinished = false;
    private boolean isFlashing = false;
    /**
     * Cleared by resetScan and set again only by enableScanButton; while false, startScan does
     * nothing.
     */
    private boolean isScanClickable = true;
    /**
     * Cleared when a scan starts and set by markReadyToScan; back presses and resumeScanIfReady
     * act only while it is true.
     */
    private boolean isReadyToScan = true;
    /**
     * Set in onStop so onResume knows it must re-post the flash and pulse loops that onStop
     * removed.
     */
    private boolean wasStopped = false;
    /**
     * Holds one of the ScanState codes; the scan callback writes it and the progress methods read
     * it.
     */
    int scanState;
    /**
     * True after resetScan and false while a scan runs. Late animation ends and scan callbacks
     * check it so they do not bring scan views back after a reset.
     */
    boolean isIdle = false;
    /**
     * Set once the scanner reports its app lists and cleared by resetScan; showIcons drops icon
     * lists that arrive while it is false.
     */
    boolean isResultVisible = false;
    /**
     * True during playExitAnimation; it blocks back presses until the ball animation's listener
     * clears it.
     */
    boolean isExiting = false;

    // Runnables for handler control
    private Runnable resetRunnable;
    private Runnable postScanRunnable;
    private Runnable pulseRunnable;
    private Runnable flashRunnable;
    /**
     * Both runnables repost themselves: updateProgressFast reposts fallbackRunnable and
     * updateProgress reposts progressRunnable. onScanDone removes and, for an unfinished scan,
     * re-runs the one its mode uses.
     */
    Runnable fallbackRunnable;
    Runnable progressRunnable;

    /**
     * Created on the main thread along with the activity, so every posted animation step and
     * progress tick runs on the UI thread; onDestroy clears it.
     */
    Handler handler = new Handler();
    private RiskLevel status = null;
    /**
     * Set in onCreate from the OpenGL ES 2 check. When it is false no SceneView is created and the
     * GL steps are skipped.
     */
    boolean glEnabled = true;
    /**
     * RGBA form of the current risk colour, set by refreshStatus and by onItemFound when issues
     * appear. It is still null during the first onStart, because refreshStatus first runs in
     * onResume, so the GL views built there start without a risk colour.
     */
    float[] glBackgroundColor = null;
    /**
     * Static, so all instances share it. onScanFinished sets it, and onScanDone compares against
     * it so that only the scanner recorded there changes scanState and restarts progress.
     */
    static FileScanner currentScan;

    /**
     * Shown percentage, normally 0 to 100; a value above 100 ends the scan screen.
     */
    int progress = 0;
    /**
     * Percentage reached at the last onScanDone in timed mode; the paused slow-down spreads 2000
     * ms over the remaining 100 - progressBase points.
     */
    int progressBase = 0;
    /**
     * Current delay in ms between progress ticks. initialDelay keeps the timed-mode start value,
     * and a third of it is the floor that the early ticks shrink toward.
     */
    long progressDelay;
    long initialDelay;

    /**
     * Registered with VirusScanner in onCreate and removed in onDestroy. A result that carries a
     * virus name repaints the status, so the colours and texts follow the find.
     */
    private ItemScanListener scanListener = new ItemScanListener() {
        @Override
        public void onItemScanned(ScanResult result) {
            if (!TextUtils.isEmpty(result.virusName)) {
                refreshStatus();
            }
        }
    };

    /**
     * Hands the loaded icons to iconScanView and restarts its cycle: hidden, pending messages
     * dropped, state 0, not stopped, then message 1 sent. It does nothing while isResultVisible is
     * false, so a list that arrives after resetScan is dropped.
     */
    public static void showIcons(AntivirusActivity activity, List loadedIcons) {
        if (activity.isResultVisible) {
            activity.iconScanView.setDrawables(loadedIcons);
            IconScanView view = activity.iconScanView;
            view.setAlpha(ALPHA_HIDDEN);
            view.stateHandler.removeCallbacksAndMessages(null);
            view.state = 0;
            view.stopped = false;
            view.stateHandler.sendEmptyMessage(1);
        }
    }

    /**
     * Builds one BitmapDrawable per launcher app from the theme database icon. It then hands the
     * whole list to a runnable run on the main thread, where view work must happen; an empty app
     * list yields an empty list.
     */
    public static void loadAppIcons(AntivirusActivity activity) {
        List icons = new ArrayList();
        List<RiskItem> riskItems = AppInfoManager.getInstance().launcherModel.getAllApps();

        for (int i = 0; i < riskItems.size(); i++) {
            icons.add(new BitmapDrawable(activity.getResources(),
                AppInfoManager.getInstance().themeDatabase.getIcon(riskItems.get(i))));
        }

        DelayedExecutor.runOnMainThread(AntivirusActivityListRunnable.create(activity, icons));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        isFirstStart = true;
        glEnabled = ScanUtils.isGlEs2Supported(this);
        VirusScanner.getInstance().addListener(scanListener);

        ToolbarHelper.setup(this, "", ContextCompat.getColor(this, android.R.color.transparent), -1, false);

        rootLayout = (FrameLayout) findViewById(R.id.main_root_layout);
        // Pads the root by the status bar height so content starts below it.
        rootLayout.setPadding(0, DisplayUtils.getStatusBarHeight((Context) this), 0, 0);

        RelativeLayout centerLayout = (RelativeLayout) findViewById(R.id.center_layout);
        RelativeLayout.LayoutParams centerParams = new RelativeLayout.LayoutParams(
            RelativeLayout.LayoutParams.MATCH_PARENT,
            RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Top margin is a thirteenth of the screen height with integer division, e.g. 1920 px
        // gives 147 px.
        centerParams.setMargins(0, DensityUtils.getScreenHeight(this) / 13, 0, 0);
        centerLayout.setLayoutParams(centerParams);

        // Pins the right toolbar icon to the end edge of the toolbar.
        ImageView settingsButton = (ImageView) findViewById(R.id.main_toolbar_right_icon);
        Toolbar.LayoutParams settingsLayoutParams = (Toolbar.LayoutParams) settingsButton.getLayoutParams();
        settingsLayoutParams.gravity = Gravity.END;
        settingsButton.setLayoutParams(settingsLayoutParams);

        percentText = (TextView) findViewById(R.id.total_percent_number);
        percentSignText = (TextView) findViewById(R.id.total_percent_sign);
        hintText = (TextView) findViewById(R.id.single_item_info_text);
        glowView = (ImageView) findViewById(R.id.shape_radiant_image);
        iconContainer = (RelativeLayout) findViewById(R.id.shield_animation_view);
        scanIconView = (ImageView) findViewById(R.id.shield_media_icon_ball);
        ringContainer = (RelativeLayout) findViewById(R.id.ripple_radiant_container);
        buttonContainer = (LinearLayout) findViewById(R.id.intro_container);
        resultContainer = (RelativeLayout) findViewById(R.id.main_animation);
        shieldIcon = (ImageView) findViewById(R.id.main_shield_icon);
        startButton = (ImageView) findViewById(R.id.main_round_icon);
        // The start button begins fully transparent but still receives the click and touch
        // listeners set below.
        startButton.setAlpha(0);
        ballContainer = (LinearLayout) findViewById(R.id.scan_ball_container);
        scanBallView = (ScanBallView) findViewById(R.id.scan_ball_view);
        scanButton = (LinearLayout) findViewById(R.id.start_scan_btn_group);
        bottomPanel = (RelativeLayout) findViewById(R.id.bottom_panel);
        iconScanView = (IconScanView) findViewById(R.id.shield_scan_icon_view);
        titleText = (TextView) findViewById(R.id.first_line);
        statusIcon = (ImageView) findViewById(R.id.info_icon);
        subtitleText = (TextView) findViewById(R.id.second_line);
        summaryText = (TextView) findViewById(R.id.single_item_left_text);
        summaryLayout = (LinearLayout) findViewById(R.id.single_item_text_layout);
        toolbar = (Toolbar) findViewById(com.torteren.antivirus.boost.cleaner.R.id.action_bar);
        cancelButton = (ImageView) findViewById(R.id.scan_item_cancel_button);
        scanStatusText = (TextView) findViewById(R.id.scan_not_safe_text);
        pulseView = (ImageView) findViewById(R.id.pulse_view);
        flashLightView = (FlashLightView) findViewById(R.id.flashlight_view);
        glContainer = (RelativeLayout) findViewById(R.id.scan_gl_container);
        scanButtonView = findViewById(R.id.start_scan_btn);

        findViewById(R.id.main_toolbar_right_icon).setOnClickListener(AntivirusActivityClickListener.create(this));
        scanButtonView.setOnClickListener(FileScanClickListener.create(this));
        startButton.setOnClickListener(ScanClickListener.create(this));
        scanButton.setOnClickListener(CleanClickListener.create(this));
        cancelButton.setOnClickListener(ProtectClickListener.create(this));
        startButton.setOnTouchListener(ActivityTouchListener.create(this));

        // Lets other screens start a scan by posting event_start_virus_scan; onDestroy unregisters
        // it.
        EventBus.register("event_start_virus_scan", this);
        Analytics.logEvent("Antivirus_Homepage_Shown");
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (isFirstStart) {
            startScanAnimation(true, glBackgroundColor);
            isFirstStart = false;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-reads the risk level each time the screen returns, so the status follows any change
        // made while it was away.
        refreshStatus();

        // Each GL view follows the activity's resume and pause; the fields are null when GL is off
        // or before the first entry animation built them.
        if (primaryGlView != null) primaryGlView.onResume();
        if (secondaryGlView != null) secondaryGlView.onResume();
        if (overlayGlView != null) overlayGlView.onResume();

        // After a finished scan the screen goes back to idle without cancelling the scanner.
        // Otherwise, after a stop outside a scan, the flash and pulse loops removed in onStop
        // restart with their usual 3 s and 3.5 s delays.
        if (isScanFinished) {
            resetScan(false);
        } else if (wasStopped && !isScanAnimating && !isFlashing && handler != null) {
            handler.postDelayed(flashRunnable, T_FADE_DELAY * 3);
            handler.postDelayed(pulseRunnable, (T_FADE_DELAY * 3) + 500);
        }

        wasStopped = false;
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (primaryGlView != null) primaryGlView.onPause();
        if (secondaryGlView != null) secondaryGlView.onPause();
        if (overlayGlView != null) overlayGlView.onPause();
    }

    @Override
    protected void onStop() {
        super.onStop();
        wasStopped = true;

        // Idle loops are removed only when no scan runs; startScan has already removed them for a
        // scan.
        if (!isScanAnimating) {
            if (flashRunnable != null) {
                handler.removeCallbacks(flashRunnable);
                isFlashing = false;
            }
            if (pulseRunnable != null) {
                handler.removeCallbacks(pulseRunnable);
            }
        }

        cancelButton.clearAnimation();
        scanStatusText.clearAnimation();
        percentText.clearAnimation();
        percentSignText.clearAnimation();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (scanListener != null) {
            // Removes the listener directly from the scanner's list, which addListener filled in
            // onCreate.
            VirusScanner.getInstance().listeners.remove(scanListener);
        }

        // Drops every pending step: progress ticks, flash, pulse and delayed resets.
        handler.removeCallbacksAndMessages(null);
        if (primaryGlView != null) primaryGlView.setVisibility(View.GONE);
        if (secondaryGlView != null) secondaryGlView.setVisibility(View.GONE);
        shieldIcon.setVisibility(View.GONE);
        EventBus.unregister(this);
    }

    /**
     * Only event_start_virus_scan is handled. startScan's own guards still apply, so the event is
     * ignored during a scan or before the entry animation ends.
     */
    @Override
    public final void onEvent(String eventName, Event event) {
        switch (eventName) {
            case "event_start_virus_scan":
                this.startScan();
                break;
        }
    }

    public static void openSettings(AntivirusActivity activity) {
        Intent intent = new Intent(activity, AntivirusSettingsActivity.class);
        ActivityNavigator.startActivitySafely(activity, intent);
        Analytics.logEvent("Antivirus_Homepage_Settings_Clicked");
    }

    public static void openFileScan(AntivirusActivity activity) {
        Intent intent = new Intent(activity, AntivirusFileScanActivity.class);
        ActivityNavigator.startActivitySafely(activity, intent);
        Analytics.logEvent("Antivirus_FileScan_Clicked");
    }

    /**
     * Same start path as the event bus; the click is logged even when startScan refuses to run.
     */
    public static void startVirusScan(AntivirusActivity activity) {
        activity.startScan();
        Analytics.logEvent("Antivirus_VirusScan_Clicked");
    }

    /**
     * Opens the scan result screen with EXTRA_IS_FROM_THREATS_ENTRY set to true.
     */
    public static void openScanResult(AntivirusActivity activity) {
        Intent intent = new Intent(activity, AntivirusScanResultActivity.class);
        intent.putExtra(EXTRA_IS_FROM_THREATS_ENTRY, true);
        ActivityNavigator.startActivitySafely(activity, intent);
        Analytics.logEvent("Antivirus_Issues_Clicked");
    }

    /**
     * Cancels the running scan and returns to idle, but only once isReadyToScan is true again.
     */
    public static void resumeScanIfReady(AntivirusActivity activity) {
        if (activity.isReadyToScan) {
            activity.resetScan(true);
            activity.refreshStatus();
        }
    }

    /**
     * Gives press feedback on the start button while idle. On down, the shield shrinks to 0.95 in
     * 90 ms, the GL view switches to Pulse and the flash view gets 9 dp margins; on up, the
     * margins go and a runnable is posted 50 ms later. Returns false so the touch is not consumed
     * and the click listener still runs.
     */
    public static boolean onScanTouch(AntivirusActivity activity, MotionEvent event) {
        if (!activity.isScanAnimating) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    activity.shieldIcon.clearAnimation();
                    activity.shieldIcon.animate().scaleX(0.95f).scaleY(0.95f)
                        .setDuration(90).setInterpolator(new AccelerateDecelerateInterpolator()).start();
                    if (activity.primaryGlView != null) {
                        SceneView glView = activity.primaryGlView;
                        if (glView.primaryRenderer != null) {
                            glView.primaryRenderer.setRenderType(SceneView.RenderType.Pulse);
                        }
                    }
                    activity.setGlowPadding(true);
                    break;
                case MotionEvent.ACTION_UP:
                    activity.handler.postDelayed(ScanTouchReleasedRunnable.create(activity), 50L);
                    activity.setGlowPadding(false);
                    break;
            }
        }
        return false;
    }

    /**
     * Undoes the press: the shield returns to scale 1 in 90 ms and the GL view goes back to
     * Rotate, unless a scan started in the meantime.
     */
    public static void onScanTouchReleased(AntivirusActivity activity) {
        if (!activity.isScanAnimating) {
            activity.shieldIcon.clearAnimation();
            activity.shieldIcon.animate().scaleX(1.0f).scaleY(1.0f)
                .setDuration(90).setInterpolator(new AccelerateDecelerateInterpolator()).start();
            if (activity.primaryGlView != null) {
                SceneView glView = activity.primaryGlView;
                if (glView.primaryRenderer != null) {
                    glView.primaryRenderer.setRenderType(SceneView.RenderType.Rotate);
                }
            }
        }
    }

    /**
     * Insets flashLightView by dpToPx(9) on every side while pressed, and back to 0 on release or
     * at scan start.
     */
    private void setGlowPadding(boolean isPressed) {
        int padding = isPressed ? DensityUtils.dpToPx(9.0f) : 0;
        ViewUtils.setMargins(flashLightView, padding, padding, padding, padding);
    }

    /**
     * Paints the screen for ScanUtils.getRiskLevel(): background, overlay GL colour, button shape,
     * shield and title. SAFE shows the safe subtitle, makes the button group unclickable, hides
     * the info icon and returns early. DANGER, and the default level after a recent scan, fall
     * through to a subtitle with the issue count. The default level with no scan yet or an expired
     * one shows a not-safe subtitle and also disables the group.
     */
    private void refreshStatus() {
        // Clickable and a visible icon are the defaults; only the early-return branches undo them.
        scanButton.setClickable(true);
        statusIcon.setVisibility(View.VISIBLE);
        status = ScanUtils.getRiskLevel();

        switch (status) {
            case SAFE:
                glBackgroundColor = ScanUtils.colorToRgba(ContextCompat.getColor(this, R.color.scanning_bg_safe));
                if (overlayGlView != null) overlayGlView.setBackgroundColor(glBackgroundColor);
                scanButtonView.setBackground(getResources().getDrawable(R.drawable.shape_round_circle_green_bg));
                shieldIcon.setImageResource(R.drawable.ic_shield_safe);
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.scanning_bg_safe));
                titleText.setText(getString(R.string.main_title_safe));
                subtitleText.setText(getString(R.string.main_subtitle_safe));
                scanButton.setClickable(false);
                statusIcon.setVisibility(View.GONE);
                return;

            case DANGER:
                glBackgroundColor = ScanUtils.colorToRgba(ContextCompat.getColor(this, R.color.scanning_bg_dangerous));
                if (overlayGlView != null) overlayGlView.setBackgroundColor(glBackgroundColor);
                scanButtonView.setBackground(getResources().getDrawable(R.drawable.shape_round_circle_red_bg));
                shieldIcon.setImageResource(R.drawable.ic_shield_danger);
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.scanning_bg_dangerous));
                titleText.setText(getString(R.string.main_title_threat));
                break;

            default:
                glBackgroundColor = ScanUtils.colorToRgba(ContextCompat.getColor(this, R.color.scanning_bg_normal));
                if (overlayGlView != null) overlayGlView.setBackgroundColor(glBackgroundColor);
                scanButtonView.setBackground(getResources().getDrawable(R.drawable.shape_round_circle_blue_bg));
                shieldIcon.setImageResource(R.drawable.ic_shield_normal);
                rootLayout.setBackgroundColor(ContextCompat.getColor(this, R.color.scanning_bg_normal));
                titleText.setText(getString(R.string.main_title_scan_not_safe));

                // A negative last scan time means no scan has run. In either case the screen asks
                // for a scan instead of counting issues.
                boolean shouldShowQuickScan = ScanPreferences.getLastScanTime() < 0L
                    || ScanPreferences.isScanExpired();

                if (shouldShowQuickScan) {
                    scanButton.setClickable(false);
                    statusIcon.setVisibility(View.GONE);
                    subtitleText.setText(getString(R.string.main_subtitle_scan_not_safe));
                    // The expired text overrides the plain not-safe text set just above.
                    if (ScanPreferences.isScanExpired()) {
                        subtitleText.setText(getString(R.string.main_subtitle_scan_not_safe_expired));
                    }
                    return;
                }
                break;
        }

        subtitleText.setText(getString(R.string.main_subtitle_threats, ScanUtils.getIssueCount()));
    }

    /**
     * Builds the idle screen. With showFlashAnimation true (first start) it creates the GL views
     * and the flash and pulse runnables and scales the button group in. With false (from
     * resetScan) it reuses those objects, hides the scan rings and icons, restarts both loops and
     * puts the primary GL view back, so the false path depends on the objects the true path made.
     */
    private void startScanAnimation(boolean showFlashAnimation, float[] bgColor) {
        resetViews();

        buttonContainer.setVisibility(View.VISIBLE);
        buttonContainer.clearAnimation();
        resultContainer.setVisibility(View.GONE);

        // Cancels fades left by startScan so they cannot show or hide containers after this reset.
        if (buttonFadeOut != null) buttonFadeOut.cancel();
        if (resultFadeIn != null) resultFadeIn.cancel();

        flashLightView.setVisibility(View.VISIBLE);

        if (showFlashAnimation) {
            RelativeLayout ballLayout = (RelativeLayout) findViewById(R.id.ball_transition_layout);
            new StringBuilder("MainActivity startScanFlashAnimation isOpenGlES20Enable = ").append(glEnabled);

            if (glEnabled) {
                primaryGlView = new SceneView(this, SceneView.RenderType.Plain, true, bgColor);
                primaryGlView.setBackgroundColor(0);
                primaryGlView.requestFocus();
                primaryGlView.setFocusableInTouchMode(true);
                if (bgColor != null) primaryGlView.setBackgroundColor(bgColor);

                secondaryGlView = new SceneView(this, SceneView.RenderType.Scene, false, bgColor);
                secondaryGlView.setBackgroundColor(0);
                secondaryGlView.requestFocus();
                secondaryGlView.setFocusableInTouchMode(true);
                if (bgColor != null) secondaryGlView.setBackgroundColor(bgColor);

                overlayGlView = new SceneView(this, SceneView.RenderType.Swirl, false, bgColor);
                overlayGlView.setBackgroundColor(0);
                overlayGlView.requestFocus();
                overlayGlView.setFocusableInTouchMode(true);
                if (bgColor != null) overlayGlView.setBackgroundColor(bgColor);

                // Only the primary and overlay layers are attached now. The secondary waits until
                // the scale-back animation in startScan swaps it into glContainer.
                glContainer.removeAllViews();
                ballLayout.removeAllViews();
                glContainer.addView(primaryGlView);
                ballLayout.addView(overlayGlView);
                primaryGlView.setZOrderMediaOverlay(true);
                primaryGlView.setIsShowScale(true);
            }

            // The button group scales from 0 to 1.1 over 1 s, then settles to 1.0 over 0.5 s. Only
            // after that second end does startScan accept clicks.
            buttonContainer.setScaleX(0f);
            buttonContainer.setScaleY(0f);
            buttonContainer.animate().scaleX(1.1f).scaleY(1.1f).setDuration(T_FADE_DELAY)
                .setListener(new AnimatorListenerAdapter() {
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        buttonContainer.animate().scaleX(1f).scaleY(1f).setDuration(500)
                            .setListener(new AnimatorListenerAdapter() {
                                @Override
                                public void onAnimationEnd(Animator animation) {
                                    isButtonTextInitFinished = true;
                                }
                            }).start();
                    }
                }).start();

            // Repeats every 3 s and sets isFlashing, which onResume checks so it does not post a
            // second copy. Each run resets the flash view's light bounds and step offsets, then
            // redraws it.
            flashRunnable = new Runnable() {
                @Override
                public void run() {
                    FlashLightView view = flashLightView;
                    view.setVisibility(View.VISIBLE);
                    // Flash sized to 1.2x the view height, keeping the bitmap's aspect ratio, centred on the scan bounds' top-left corner
                    float flashHeight = view.getHeight() * 1.2f;
                    // Width keeps the bitmap's ratio. E.g. view height 500 gives flashHeight 600,
                    // and a 100×200 bitmap gives flashWidth 100 × 600 / 200 = 300, so the light
                    // spans ±150 by ±300 around the corner.
                    float flashWidth = view.ballBitmap.getWidth() * (flashHeight / view.ballBitmap.getHeight());
                    view.lightBounds = new RectF((int) (view.ballBounds.left - flashWidth * 0.5f),
                        (int) (view.ballBounds.top - flashHeight * 0.5f),
                        (int) (flashWidth * 0.5f + view.ballBounds.left),
                        (int) (flashHeight * 0.5f + view.ballBounds.top));
                    // alpha is 30 here and also divides the scan bounds into step offsets, e.g.
                    // bounds 300 px wide give offsetX 10.
                    view.alpha = 30;
                    view.offsetX = (view.ballBounds.right - view.ballBounds.left) / view.alpha;
                    view.offsetY = (view.ballBounds.bottom - view.ballBounds.top) / view.alpha;
                    view.invalidate();
                    // Reposts itself, so the loop runs until a handler removal in onStop,
                    // startScan, resetScan or onDestroy.
                    handler.postDelayed(this, T_FADE_DELAY * 3);
                    isFlashing = true;
                }
            };
            handler.postDelayed(flashRunnable, T_FADE_DELAY * 3);

            pulseView.setScaleX(0.9f);
            pulseView.setScaleY(0.9f);

            ObjectAnimator scaleX = ObjectAnimator.ofFloat(pulseView, "scaleX", 0.9f, 1.45f);
            ObjectAnimator scaleY = ObjectAnimator.ofFloat(pulseView, "scaleY", 0.9f, 1.45f);
            ObjectAnimator alpha = ObjectAnimator.ofFloat(pulseView, "alpha", ALPHA_VISIBLE, ALPHA_HIDDEN);

            // One pulse set is shared by every run. It scales from 0.9 to 1.45 while fading out
            // over 1 s, and the view is visible only while it plays.
            AnimatorSet pulseSet = new AnimatorSet();
            pulseSet.setDuration(T_FADE_DELAY);
            pulseSet.playTogether(scaleX, scaleY, alpha);
            pulseSet.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    pulseView.setVisibility(View.VISIBLE);
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    pulseView.setVisibility(View.INVISIBLE);
                }
            });

            // Starts the pulse every 3 s, first at 3.5 s, so it trails the flash by half a second.
            pulseRunnable = new Runnable() {
                @Override
                public void run() {
                    pulseSet.start();
                    handler.postDelayed(this, T_FADE_DELAY * 3);
                }
            };
            handler.postDelayed(pulseRunnable, (T_FADE_DELAY * 3) + 500);

        } else {
            // Reset path. resetScan has just cleared the handler, so posting the loops below does
            // not double them.
            ringContainer.setVisibility(View.GONE);
            iconContainer.setVisibility(View.GONE);
            scanIconView.setVisibility(View.GONE);

            if (primaryGlView != null) {
                primaryGlView.setVisibility(View.VISIBLE);
                SceneView glView = primaryGlView;
                if (glView.primaryRenderer != null) {
                    glView.primaryRenderer.setRenderType(SceneView.RenderType.Glow);
                }
            }

            if (pulseRunnable != null) {
                handler.postDelayed(pulseRunnable, (T_FADE_DELAY * 3) + 500);
            }

            handler.postDelayed(flashRunnable, T_FADE_DELAY * 3);

            shieldIcon.setVisibility(View.VISIBLE);
            // Clears the scanning flag so press feedback and the back key's normal path work
            // again.
            isScanAnimating = false;

            // Puts primaryGlView back in place of secondaryGlView, this time without the scale
            // effect.
            if (glEnabled) {
                glContainer.removeAllViews();
                glContainer.addView(primaryGlView);
                primaryGlView.setZOrderMediaOverlay(true);
                primaryGlView.setIsShowScale(false);
            }
        }
    }

    /**
     * Restores alpha and scale to 1 on the views that playExitAnimation and press feedback change,
     * and hides the ball view, so each idle or scan screen starts from full size.
     */
    private void resetViews() {
        scanBallView.setVisibility(View.GONE);

        glowView.setAlpha(ALPHA_VISIBLE);
        pulseView.setScaleX(0.9f);
        pulseView.setScaleY(0.9f);
        pulseView.setAlpha(ALPHA_VISIBLE);
        shieldIcon.setAlpha(ALPHA_VISIBLE);
        shieldIcon.setScaleX(ALPHA_VISIBLE);
        shieldIcon.setScaleY(ALPHA_VISIBLE);

        if (secondaryGlView != null) {
            secondaryGlView.setAlpha(ALPHA_VISIBLE);
            secondaryGlView.setScaleX(ALPHA_VISIBLE);
            secondaryGlView.setScaleY(ALPHA_VISIBLE);
        }

        ringContainer.setAlpha(ALPHA_VISIBLE);
        ringContainer.setScaleX(ALPHA_VISIBLE);
        ringContainer.setScaleY(ALPHA_VISIBLE);

        ballContainer.setAlpha(ALPHA_VISIBLE);
        ballContainer.setScaleX(ALPHA_VISIBLE);
        ballContainer.setScaleY(ALPHA_VISIBLE);

        resultContainer.setAlpha(ALPHA_VISIBLE);
        resultContainer.setScaleX(ALPHA_VISIBLE);
        resultContainer.setScaleY(ALPHA_VISIBLE);
    }

    /**
     * Returns to idle. It stops animations, cancels the scanner when scheduleNext is true (back
     * key, resumeScanIfReady), clears all pending handler steps, rebuilds the idle screen, zeroes
     * the percentage and restores idle controls. The clear must come before
     * startScanAnimation(false), because that call posts fresh flash and pulse runs which a later
     * clear would remove.
     */
    private void resetScan(boolean scheduleNext) {
        // Scan clicks stay blocked until enableScanButton runs.
        isScanClickable = false;
        isIdle = true;
        glowView.clearAnimation();

        if (iconScaleAnimation != null) iconScaleAnimation.cancel();
        if (scheduleNext) VirusScanner.getInstance().cancelScan();

        handler.removeCallbacksAndMessages(null);
        startScanAnimation(false, glBackgroundColor);
        percentText.setText(NumberFormat.getInstance().format(0L));
        progress = 0;
        // Cleared so the next onResume does not reset again.
        isScanFinished = false;

        toolbar.setVisibility(View.VISIBLE);
        scanButtonView.setVisibility(View.VISIBLE);
        cancelButton.setVisibility(View.GONE);
        scanStatusText.setVisibility(View.GONE);
        scanButton.setVisibility(View.VISIBLE);
        bottomPanel.setVisibility(View.GONE);

        isResultVisible = false;
        summaryText.setText("");
        summaryLayout.setVisibility(View.INVISIBLE);
        hintText.setVisibility(View.GONE);

        // Repaints the colours and texts that onItemFound may have switched to danger during the
        // scan.
        refreshStatus();

        // Created once and reused; posted half a second after each reset.
        if (resetRunnable == null) {
            resetRunnable = ScanStartRunnable.create(this);
        }
        handler.postDelayed(resetRunnable, T_FADE_DELAY / 2);
    }

    /**
     * Reset without cancelling the scanner; ScanResultOpenListener.resetAfterResult reaches it
     * through here.
     */
    static void resetScanAfterResult(AntivirusActivity activity) {
        activity.resetScan(false);
    }

    public static void enableScanButton(AntivirusActivity activity) {
        activity.isScanClickable = true;
    }

    /**
     * Ignored while the exit animation plays. During a scan it cancels and returns to idle, but
     * only after markReadyToScan; before that the press is dropped. While idle it closes the
     * activity.
     */
    @Override
    public void onBackPressed() {
        if (!isExiting) {
            if (isScanAnimating) {
                if (isReadyToScan) {
                    Analytics.logEvent("Antivirus_VirusScan_DropOut");
                    resetScan(true);
                    iconScanView.stop();
                }
            } else {
                super.onBackPressed();
                finish();
            }
        }
    }

    /**
     * Starts a scan and returns true. It returns false while a scan animates, before the entry
     * scale-in ends, or while scan clicks are blocked. After hiding idle controls and loops, it
     * chains animations: buttons fade out over 1 s, results fade in from 0.5 s, the shield dims to
     * 0.5 in 50 ms, and the icon grows 0.95 → 1.2 in 180 ms and shrinks back in 180 ms. Only when
     * that shrink ends does VirusScanner start, with the callback driving scanState and progress.
     */
    private boolean startScan() {
        new StringBuilder("scan Click isScanBtnAnimating = ")
            .append(isScanAnimating)
            .append(" isButtonTextInitFinished = ")
            .append(isButtonTextInitFinished)
            .append(" isScanBtnClickEnable = ")
            .append(isScanClickable);

        if (isScanAnimating || !isButtonTextInitFinished || !isScanClickable) {
            return false;
        }

        // On the first click ever, two runnables are posted at 1 s and 15 s, and a stored flag
        // keeps this from happening again.
        if (!PreferenceStore.getInstance(AppHolder.context).getBoolean("PREF_KEY_HAS_SCAN_BUTTON_CLICKED", false)) {
            handler.postDelayed(ScanFinishRunnable.create(this), 1000L);
            handler.postDelayed(ScanUpdateRunnable.create(this), 15000L);
            PreferenceStore.getInstance(AppHolder.context).putBoolean("PREF_KEY_HAS_SCAN_BUTTON_CLICKED", true);
        }

        // Stays false until markReadyToScan, so back-key cancels are ignored meanwhile.
        isReadyToScan = false;
        setGlowPadding(false);
        isIdle = false;
        scanButton.setVisibility(View.GONE);
        resetViews();
        toolbar.setVisibility(View.GONE);
        scanButtonView.setVisibility(View.GONE);
        cancelButton.setVisibility(View.VISIBLE);
        scanStatusText.setVisibility(View.VISIBLE);
        isScanAnimating = true;

        // Idle loops must go here, because onStop leaves them alone while isScanAnimating is true.
        handler.removeCallbacks(pulseRunnable);
        handler.removeCallbacks(flashRunnable);
        isFlashing = false;
        flashLightView.setVisibility(View.GONE);
        pulseView.setVisibility(View.GONE);

        if (glEnabled) {
            SceneView glView = primaryGlView;
            if (glView.primaryRenderer != null) {
                glView.primaryRenderer.setRenderType(SceneView.RenderType.Gradient);
            }
        }

        buttonFadeOut = new AlphaAnimation(ALPHA_VISIBLE, ALPHA_HIDDEN);
        buttonFadeOut.setRepeatCount(0);
        buttonFadeOut.setDuration(T_FADE_DELAY);
        buttonContainer.clearAnimation();
        buttonContainer.setAnimation(buttonFadeOut);
        buttonFadeOut.setAnimationListener(new ViewAnimationHelper.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                // Skips hiding when resetScan ran during the fade, since that reset shows the
                // group again.
                if (!isIdle) {
                    buttonContainer.setVisibility(View.GONE);
                }
            }
        });
        buttonFadeOut.start();

        resultContainer.setVisibility(View.VISIBLE);
        resultFadeIn = new AlphaAnimation(ALPHA_HIDDEN, ALPHA_VISIBLE);
        resultFadeIn.setRepeatCount(0);
        resultFadeIn.setDuration(T_FADE_DELAY);
        resultFadeIn.setStartOffset(T_FADE_DELAY / 2);
        resultContainer.clearAnimation();
        resultContainer.setAnimation(resultFadeIn);
        resultFadeIn.start();

        AlphaAnimation fadeOut = new AlphaAnimation(ALPHA_VISIBLE, 0.5f);
        fadeOut.setRepeatCount(0);
        fadeOut.setDuration(50L);
        shieldIcon.clearAnimation();
        shieldIcon.setAnimation(fadeOut);
        fadeOut.start();

        handler.postDelayed(ShowScanBallRunnable.create(this), 50L);

        iconScaleAnimation = new ScaleAnimation(0.95f, 1.2f, 0.95f, 1.2f,
            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
        iconScaleAnimation.setDuration(180L);
        iconScaleAnimation.setStartOffset(50L);
        iconScaleAnimation.setRepeatCount(0);
        scanIconView.clearAnimation();
        scanIconView.setAnimation(iconScaleAnimation);
        iconScaleAnimation.startNow();

        iconScaleAnimation.setAnimationListener(new ViewAnimationHelper.SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                ScaleAnimation scaleBack = new ScaleAnimation(1.2f, 1.0f, 1.2f, 1.0f,
                    Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleBack.setDuration(180L);
                scanIconView.clearAnimation();
                scanIconView.setAnimation(scaleBack);

                scaleBack.setAnimationListener(new ViewAnimationHelper.SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Swaps the Scene layer into glContainer in place of the primary one.
                        if (glEnabled) {
                            glContainer.removeAllViews();
                            glContainer.addView(secondaryGlView);
                            secondaryGlView.setZOrderMediaOverlay(true);
                        }

                        // Scanner mode is 1 on API 15 and below and 2 on newer versions.
                        VirusScanner.getInstance().mode = Build.VERSION.SDK_INT <= 15 ? 1 : 2;

                        VirusScanner.getInstance().startScan(new ScanCallback() {
                            private long startTime;
                            // Chosen in onResultsReady and read in onScanDone to decide which
                            // progress runnable to restart.
                            private boolean useFastestMode = true;

                            @Override
                            public void onScanStart() {
                                scanState = ScanState.SCANNING;
                                startTime = System.currentTimeMillis();
                            }

                            @Override
                            public void onResultsReady(List<RiskItem> allApps, List<String> appsToScan) {
                                new StringBuilder("scan determined, allApps ")
                                    .append(allApps.size())
                                    .append(" , to be scan ")
                                    .append(appsToScan.size());

                                scanState = ScanState.PREPARING;

                                // With ten or more apps to scan, the timed path is used.
                                // progressDelay and initialDelay are 2.5 ms per installed app,
                                // e.g. 100 apps give 250 ms, and the runnable gets 250 × 2 / 3 /
                                // 20 = 8 in long division. Fewer apps use the fast path with a
                                // fixed 60 ms tick. The chosen runnable runs once at once and then
                                // reposts itself.
                                if (appsToScan != null && appsToScan.size() >= 10) {
                                    useFastestMode = false;
                                    if (allApps != null) {
                                        progressDelay = allApps.size() * 500L / 200L;
                                        initialDelay = allApps.size() * 500L / 200L;
                                        progressRunnable = AntivirusActivityTimedRunnable.create(AntivirusActivity.this,
                                            initialDelay * 2L / 3L / 20L);
                                        progressRunnable.run();
                                    }
                                } else {
                                    useFastestMode = true;
                                    progressDelay = T_PROGRESS_FACTOR;
                                    fallbackRunnable = FastProgressRunnable.create(AntivirusActivity.this);
                                    fallbackRunnable.run();
                                }

                                isResultVisible = true;
                                // After a reset the summary stays hidden. Otherwise the summary,
                                // hint and bottom panel show, and app icons load through
                                // DelayedExecutor.runInBackground.
                                if (isIdle) {
                                    summaryLayout.setVisibility(View.INVISIBLE);
                                } else {
                                    summaryLayout.setVisibility(View.VISIBLE);
                                    updateSummaryText();
                                    hintText.setVisibility(View.VISIBLE);
                                    bottomPanel.setVisibility(View.VISIBLE);
                                    if (isResultVisible) {
                                        DelayedExecutor.runInBackground(LoadAppIconsRunnable.create(AntivirusActivity.this));
                                    }
                                }

                                // The glow view spins at a steady speed while the shield animation
                                // container becomes visible.
                                Animation rotation = AnimationUtils.loadAnimation(AntivirusActivity.this, R.anim.polaris_anim);
                                rotation.setInterpolator(new LinearInterpolator());
                                glowView.clearAnimation();
                                glowView.setAnimation(rotation);
                                iconContainer.setVisibility(View.VISIBLE);
                                rotation.start();
                            }

                            @Override
                            public void onPathScanned(String path, long timeHint) {
                                scanState = ScanState.SCANNING;
                            }

                            @Override
                            public void onItemFound(ScanResult result) {
                                new StringBuilder("finish single scan app: cost time ")
                                    .append(System.currentTimeMillis() - startTime)
                                    .append("ms, package name ")
                                    .append(result.packageName);

                                scanState = ScanState.SCANNING;

                                // When an issue is found mid-scan and no reset has happened, the
                                // screen switches to the danger colours, shield and texts at once;
                                // the summary count updates in either case.
                                if (ScanUtils.countIssues() > 0) {
                                    if (!isIdle) {
                                        glBackgroundColor = ScanUtils.colorToRgba(ContextCompat.getColor(AntivirusActivity.this, R.color.scanning_bg_dangerous));
                                        if (overlayGlView != null) overlayGlView.setBackgroundColor(glBackgroundColor);
                                        rootLayout.setBackgroundColor(ContextCompat.getColor(AntivirusActivity.this, R.color.scanning_bg_dangerous));
                                        shieldIcon.setImageResource(R.drawable.ic_shield_danger);
                                        titleText.setText(getString(R.string.main_title_threat));
                                        subtitleText.setText(getString(R.string.main_subtitle_threats, ScanUtils.getIssueCount()));
                                        summaryLayout.setVisibility(View.VISIBLE);
                                    }
                                    updateSummaryText();
                                } else {
                                    if (!isIdle) {
                                        summaryLayout.setVisibility(View.VISIBLE);
                                    }
                                    updateSummaryText();
                                }
                            }

                            @Override
                            public void onScanFinished(FileScanner scanner) {
                                currentScan = scanner;
                                scanState = ScanState.PREPARING;
                                // Window flag 128 is set here and cleared again in onScanDone.
                                getWindow().addFlags(128);
                            }

                            @Override
                            public void onScanDone(boolean completed, FileScanner scanner) {
                                getWindow().clearFlags(128);
                                // Only the scanner recorded in onScanFinished may set scanState. A
                                // completed scan gives STOPPED, which makes the progress methods
                                // zero the count and stop; otherwise PAUSED lets the percentage
                                // run on past 100.
                                if (currentScan == scanner) {
                                    scanState = completed ? ScanState.STOPPED : ScanState.PAUSED;
                                }

                                // In both modes the pending tick is removed. When the scan did not
                                // complete, the runnable then runs at once, so the next tick comes
                                // right away instead of after a long doubled delay.
                                if (useFastestMode) {
                                    if (currentScan == scanner) {
                                        if (completed) {
                                            handler.removeCallbacks(fallbackRunnable);
                                        } else {
                                            handler.removeCallbacks(fallbackRunnable);
                                            fallbackRunnable.run();
                                        }
                                    }
                                } else {
                                    // Stores the percentage reached so the paused slow-down can
                                    // spread 2000 ms over what remains.
                                    progressBase = progress;
                                    if (currentScan == scanner) {
                                        if (completed) {
                                            handler.removeCallbacks(progressRunnable);
                                        } else {
                                            handler.removeCallbacks(progressRunnable);
                                            progressRunnable.run();
                                        }
                                    }
                                }
                            }
                        }, new Handler(), false);
                    }
                });
                scaleBack.start();
            }
        });

        // Created once and posted 800 ms after each scan start.
        if (postScanRunnable == null) {
            postScanRunnable = ReadyToScanRunnable.create(this);
        }
        handler.postDelayed(postScanRunnable, 800L);

        return true;
    }

    public static void hideOverlayView(AntivirusActivity activity) {
        activity.findViewById(R.id.shield_shadow_view).setVisibility(View.GONE);
    }

    /**
     * Shows the not_scanning_now toast only while isIdle is false.
     */
    public static void showNotScanningToast(AntivirusActivity activity) {
        if (!activity.isIdle) {
            ToastUtils.show(R.string.not_scanning_now);
        }
    }

    /**
     * Replaces the shield with the ring container and the scan icon.
     */
    public static void showScanBall(AntivirusActivity activity) {
        activity.shieldIcon.setVisibility(View.GONE);
        activity.ringContainer.setVisibility(View.VISIBLE);
        activity.scanIconView.setVisibility(View.VISIBLE);
    }

    public static void markReadyToScan(AntivirusActivity activity) {
        activity.isReadyToScan = true;
    }

    /**
     * Runs one tick of the timed path: it raises the percentage, shows it and reposts
     * progressRunnable. Below 20 the delay shrinks by incrementTime per tick while it is above a
     * third of initialDelay. From 20 to 79 the delay stays fixed, and from 80 to 100 scanState
     * decides. Past 100 scanState becomes FINISHED and the result or exit animation starts.
     */
    public static void updateProgress(AntivirusActivity activity, long incrementTime) {
        // A completed scan zeroes the count and ends the loop without rescheduling.
        if (activity.scanState == ScanState.STOPPED) {
            activity.progress = 0;
            return;
        }

        activity.progress++;

        if (activity.progress <= 100) {
            activity.percentText.setVisibility(View.VISIBLE);
            activity.percentSignText.setVisibility(View.VISIBLE);
            activity.percentText.setText(NumberFormat.getInstance().format(activity.progress));
        }

        if (activity.progress < 20) {
            // E.g. with initialDelay 250 and incrementTime 8, the delay goes 250, 242, 234 … while
            // it is still above 83.
            if (activity.progressDelay > activity.initialDelay / 3L) {
                activity.progressDelay -= incrementTime;
            }
            activity.handler.postDelayed(activity.progressRunnable, activity.progressDelay);
        } else if (activity.progress < 80) {
            activity.handler.postDelayed(activity.progressRunnable, activity.progressDelay);
        } else if (activity.progress <= 100) {
            if (activity.scanState == ScanState.PAUSED) {
                // Paused ticks come every 2000 / (100 - progressBase) ms, e.g. progressBase 60
                // gives 50 ms, about 2 s to reach 100.
                long slowDelay = 2000 / (100 - activity.progressBase);
                activity.handler.postDelayed(activity.progressRunnable, slowDelay);
            } else {
                // When not paused, 99 is pulled back to 98 after it is shown, so the display holds
                // at 99 while the delay doubles each tick. The count can only pass it once
                // scanState turns PAUSED, or it stops when STOPPED.
                if (activity.progress == 99) activity.progress--;
                activity.progressDelay *= 2L;
                activity.handler.postDelayed(activity.progressRunnable, activity.progressDelay);
            }
        } else {
            // Above 100: with issues, the glow fades into the result screen; otherwise the exit
            // animation plays first.
            activity.scanState = ScanState.FINISHED;
            if (ScanUtils.hasIssues()) {
                activity.showResult(false);
            } else {
                activity.playExitAnimation();
            }
        }
    }

    /**
     * Runs one tick of the fast path, with the same display and finish rules as updateProgress. Up
     * to 80, and during a pause, the step is a fixed 60 ms. Above 80 without a pause, the display
     * holds at 99 while the delay doubles from 60 ms: 120, 240, 480 …
     */
    public static void updateProgressFast(AntivirusActivity activity) {
        if (activity.scanState == ScanState.STOPPED) {
            activity.progress = 0;
            return;
        }

        activity.progress++;

        if (activity.progress <= 100) {
            activity.percentText.setVisibility(View.VISIBLE);
            activity.percentSignText.setVisibility(View.VISIBLE);
            activity.percentText.setText(NumberFormat.getInstance().format(activity.progress));
        }

        if (activity.progress <= 80) {
            activity.handler.postDelayed(activity.fallbackRunnable, T_PROGRESS_FACTOR);
        } else if (activity.progress <= 100) {
            if (activity.scanState == ScanState.PAUSED) {
                activity.handler.postDelayed(activity.fallbackRunnable, T_PROGRESS_FACTOR);
            } else {
                if (activity.progress == 99) activity.progress--;
                activity.progressDelay *= 2L;
                activity.handler.postDelayed(activity.fallbackRunnable, activity.progressDelay);
            }
        } else {
            activity.scanState = ScanState.FINISHED;
            if (ScanUtils.hasIssues()) {
                activity.showResult(false);
            } else {
                activity.playExitAnimation();
            }
        }
    }

    final void updateSummaryText() {
        // The count is formatted the same way so it can be found in the sentence. If it is not
        // found, start is -1 and the sentence shows unstyled; the size in the span is 18 dip,
        // since the true flag means dip.
        String count = NumberFormat.getInstance().format(ScanUtils.getIssueCount());
        String text = getString(R.string.main_subtitle_threats, ScanUtils.getIssueCount());
        SpannableString spannable = new SpannableString(text);
        int start = text.indexOf(count);
        if (start >= 0) {
            // Enlarge and embolden the issue count inside the summary sentence
            spannable.setSpan(new AbsoluteSizeSpan(18, true), start, start + count.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            spannable.setSpan(new StyleSpan(Typeface.BOLD), start, start + count.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        summaryText.setText(spannable);
    }

    /**
     * animate true comes after the exit ball animation when there are no issues: it opens the
     * general result page, clears animations and records the scan time. animate false is the
     * issues case: it stops iconScanView and fades the glow over 300 ms, and
     * ScanResultOpenListener opens the scan result screen when the fade ends. isScanFinished makes
     * the next onResume return to idle.
     */
    private void showResult(boolean animate) {
        isScanFinished = true;

        if (animate) {
            ResultPageActivity.open(this, false);
            glowView.clearAnimation();
            ballContainer.clearAnimation();
            resultContainer.clearAnimation();
            glContainer.clearAnimation();
            pulseView.setVisibility(View.GONE);
            ScanPreferences.updateLastScanTime();
        } else {
            ObjectAnimator fadeAnim = ObjectAnimator.ofFloat(glowView, "alpha", ALPHA_VISIBLE, ALPHA_HIDDEN);
            fadeAnim.setInterpolator(new DecelerateInterpolator());
            fadeAnim.setDuration(300L);
            fadeAnim.addListener(new ScanResultOpenListener(this));
            iconScanView.stop();
            fadeAnim.start();
        }
    }

    /**
     * Ends a clean scan. isExiting blocks back presses, and the glow fades over 233 ms before the
     * GL views are removed. After that delay the rings, ball and result containers shrink and fade
     * to 0 over 333 ms while the shield resets to scale 0 and shows. At the end the ball view
     * plays, and its listener opens the result page and clears isExiting.
     */
    private void playExitAnimation() {
        isExiting = true;
        ringContainer.clearAnimation();
        ballContainer.clearAnimation();
        resultContainer.clearAnimation();
        pulseView.setVisibility(View.GONE);

        ObjectAnimator glowFade = ObjectAnimator.ofFloat(glowView, "alpha", ALPHA_VISIBLE, ALPHA_HIDDEN);
        glowFade.setInterpolator(new DecelerateInterpolator());
        glowFade.setDuration(233L);
        glowFade.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                glContainer.removeAllViews();
            }
        });
        glowFade.start();

        ObjectAnimator resultScaleX = ObjectAnimator.ofFloat(resultContainer, "scaleX", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator resultScaleY = ObjectAnimator.ofFloat(resultContainer, "scaleY", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator resultAlpha = ObjectAnimator.ofFloat(resultContainer, "alpha", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator ballScaleX = ObjectAnimator.ofFloat(ballContainer, "scaleX", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator ballScaleY = ObjectAnimator.ofFloat(ballContainer, "scaleY", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator ballAlpha = ObjectAnimator.ofFloat(ballContainer, "alpha", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator ringScaleX = ObjectAnimator.ofFloat(ringContainer, "scaleX", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator ringScaleY = ObjectAnimator.ofFloat(ringContainer, "scaleY", ALPHA_VISIBLE, ALPHA_HIDDEN);
        ObjectAnimator ringAlpha = ObjectAnimator.ofFloat(ringContainer, "alpha", ALPHA_VISIBLE, ALPHA_HIDDEN);

        AnimatorSet exitSet = new AnimatorSet();
        exitSet.setInterpolator(new DecelerateInterpolator());
        exitSet.setDuration(333L);
        exitSet.setStartDelay(233L);
        exitSet.playTogether(resultScaleX, resultScaleY, resultAlpha, ballScaleX, ballScaleY, ballAlpha,
            ringScaleX, ringScaleY, ringAlpha);

        exitSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                shieldIcon.setScaleX(0f);
                shieldIcon.setScaleY(0f);
                shieldIcon.setVisibility(View.VISIBLE);
            }
        });

        exitSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                scanBallView.setVisibility(View.VISIBLE);
                scanBallView.playScanAnimation();
                scanBallView.setListener(() -> {
                    showResult(true);
                    isExiting = false;
                });
            }
        });

        exitSet.start();
        iconScanView.stop();
    }
}
