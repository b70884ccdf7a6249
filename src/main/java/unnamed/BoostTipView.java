/*
 * Builds and runs a floating boost result card. The constructor fills the header from a tip type
 * and a raw value, and onShown fades the card in, then picks a feature tip through showNextTip or
 * an ad through a RefreshTipRunnable posted 50 ms later. Anything placed in the tip container
 * turns off auto-dismiss and leaves the close button visible; otherwise the card hides itself
 * after three seconds. setActive fades the content out and then tears down the guide overlay, the
 * ad and the auto-hide, and the click listeners in this package run the same teardown directly.
 * messageHandler holds the notification-access polling those listeners start, and source labels
 * the listener that started it.
 */
package unnamed;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Typeface;
import android.os.Handler;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.text.style.StyleSpan;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;
import com.torteren.antivirus.boost.cleaner.notificationcleaner.activity.NotificationBlockedActivity;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;
import com.superapps.view.TypefacedTextView;

@SuppressLint("ViewConstructor")
public class BoostTipView extends BaseOverlayView implements View.OnClickListener {
  public static final String TAG = BoostTipView.class.getSimpleName();

  /**
   * Logged when notification access is granted. It is null until a click listener that opened the
   * settings screen sets it, and it keeps the last value set.
   */
  String source;
  private View contentView;
  /**
   * RefreshTipRunnable swaps this background for a black one when it shows an ad.
   */
  View backgroundView;
  private View boostButton;
  private TextView titleView;
  private ImageView iconView;
  /**
   * onShown and RefreshTipRunnable hide this while auto-dismiss is on and show it otherwise.
   */
  View closeButton;
  private RelativeLayout secondaryContainer;
  private RelativeLayout tipContainer;
  private BoostType tipType;
  private int tipValue;
  /**
   * When this is LOCKER_TOGGLE, onShown releases the ad and shows no feature tip or ad.
   */
  private TipPayload entryPoint;
  /**
   * Receives one shown-time stamp per tip kind, under its own key.
   */
  PreferenceStore prefs;
  /**
   * Set on every ACTION_DOWN in dispatchTouchEvent and on the first boost button click. Once it is
   * set, a boost button click dismisses the card.
   */
  private boolean toggleArmed = false;
  /**
   * Stays true until a tip or ad is placed in the tip container. After each showing step it
   * chooses between the three-second auto-hide and a visible close button.
   */
  boolean autoDismissEnabled = true;
  /**
   * Posted with a 3000 ms delay. It is cancelled when a tip or ad appears, when a tip's click
   * listener acts, or when the fade-out ends.
   */
  final Runnable autoHideRunnable = new Runnable() {
    @Override public final void run() {
      setActive(true);
    }
  };
  // 100: poll every second until notification access is granted; 101: stop polling.
  @SuppressLint("HandlerLeak")
  Handler messageHandler = new Handler() {
    @Override public final void handleMessage(Message message) {
      switch (message.what) {
        case 100: {
          // Re-posts itself every second while access is missing. A 101 message, which the click
          // listeners send 120 s after starting the poll, removes the pending repost and ends the
          // loop.
          if (!BadgeSupport.isNotificationAccessGranted(AppContextProvider.getAppContext())) {
            sendEmptyMessageDelayed(100, 1000L);
            break;
          }
          // Runs the same way whichever listener started polling, so unread-message and WhatsApp
          // clicks also end on the blocked-notifications screen once access is granted.
          SmsAlertSettings.enableNotificationAlerts();
          NotificationRegistry.cancel(10009);
          Intent intent = new Intent(AppContextProvider.getAppContext(), NotificationBlockedActivity.class);
          intent.putExtra("EXTRA_IS_AUTHORIZATION_SUCCESS", true);
          // SINGLE_TOP with CLEAR_TOP reuses an existing instance of the screen, and NEW_TASK is
          // needed because the start goes through the application context.
          intent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
              | Intent.FLAG_ACTIVITY_CLEAR_TOP);
          AppContextProvider.getAppContext().startActivity(intent);
          Analytics.logEvent("NotificationCleaner_OpenSuccess", new String[] { "type", "BoostTip" });
          Analytics.logEvent("NotificationAccess_Grant_Success",
              new String[] { "type", BoostTipView.this.source });
          LauncherFloatWindowManager.getInstance().hidePermissionGuide();
          LauncherFloatWindowManager.getInstance().setPermissionGuideShowing(false);
          break;
        }
        case 101: {
          removeMessages(100);
          break;
        }
        default:
          break;
      }
    }
  };
  CardCallback adsView = null;


  /**
   * Inflates the layout, wires clicks on the boost button, the content and the close button, and
   * keeps both tip containers hidden until animateTipIn. A tipValue of zero or less, or a RAM type
   * whose memory is already optimal, shows the idle memory text instead of a measured value.
   */
  public BoostTipView(Context context, BoostType tipType, int tipValue, TipPayload entryPoint,
      CardCallback adsView) {
    super(context);
    LayoutInflater.from(context).inflate(R.layout.boost_tip, this);
    boostButton = findViewById(R.id.boost_button);
    boostButton.setOnClickListener(this);
    contentView = findViewById(R.id.content);
    contentView.setOnClickListener(this);
    backgroundView = findViewById(R.id.boost_bg_layout);
    backgroundView.setBackgroundResource(R.drawable.onetap_boost_bg_white);
    iconView = (ImageView) contentView.findViewById(R.id.icon);
    titleView = (TextView) contentView.findViewById(R.id.title);
    closeButton = findViewById(R.id.close_button);
    closeButton.setOnClickListener(this);
    tipContainer = (RelativeLayout) contentView.findViewById(R.id.tip_container);
    tipContainer.setVisibility(View.GONE);
    secondaryContainer = (RelativeLayout) contentView.findViewById(R.id.secondary_container);
    secondaryContainer.setVisibility(View.GONE);
    this.tipType = tipType;
    this.tipValue = tipValue;
    this.entryPoint = entryPoint;
    this.adsView = adsView;
    this.prefs = PreferenceStore.of(AppHolder.app);
    if (this.tipValue > 0) {
      int textRes = R.string.title_short_memory_needs_boost;
      int colorRes = R.color.boost_dark_red;
      String valueText = "";

      switch (this.tipType) {
        case RAM:
          if (!BoostHelper.isRamOptimal()) {
            iconView.setImageResource(R.drawable.tip_ram);
            valueText = new SizeFormatter(BoostValues.getRamUsage(getContext(), tipValue)).text;
          } else {
            showIdleText();
            // Returning here skips the span formatting below, which would otherwise overwrite the
            // idle text.
            return;
          }
          break;
        case BATTERY:
          iconView.setImageResource(R.drawable.tip_battery);
          textRes = R.string.title_short_battery_capacity;
          colorRes = R.color.boost_dark_blue;
          int level = BoostValues.getBatteryPercent(tipValue);
          valueText = getContext().getString(R.string.percent, level);
          break;
        case CPU_TEMPERATURE:
          iconView.setImageResource(R.drawable.tip_cpu);
          textRes = R.string.title_short_cpu_temperature;
          colorRes = R.color.boost_dark_green;

          float temperature = BoostValues.getCpuTemperature(tipValue);
          // The Fahrenheit path converts first and then rounds, so both units show whole degrees.
          if (DeviceHelper.usesFahrenheit()) {
            float tmp = DisplayUtils.convertTemperature(temperature);
            valueText = getContext().getString(R.string.cpu_temperature_value_format_fahrenheit, Math.round(tmp));
          } else {
            valueText = getContext().getString(R.string.cpu_temperature_value_format_celsius,
                Math.round(temperature));
          }
          break;
      }
      // The value after the label is colored and slightly enlarged.
      String prefix = getContext().getString(textRes);
      String description = prefix + " " + valueText;
      Spannable spannable = new SpannableString(description);
      // The spans start at prefix.length(), so they also cover the separating space. For a
      // 6-character label and the value "45%", they run from index 6 to 10.
      spannable.setSpan(new ForegroundColorSpan(ContextCompat.getColor(getContext(), colorRes)),
          prefix.length(), description.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new StyleSpan(Typeface.NORMAL), prefix.length(), description.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      spannable.setSpan(new RelativeSizeSpan(1.04166662693f), prefix.length(), description.length(),
          Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
      titleView.setText(spannable, TextView.BufferType.SPANNABLE);
    } else {
      showIdleText();
    }
  }

  private void showIdleText() {
    iconView.setImageResource(R.drawable.tip_ram);
    titleView.setText(R.string.title_short_memory_no_needs_boost);
  }

  @Override public final void onShown(DialogAction action) {
    // The work waits for the first global layout so the animations start on a measured view. The
    // listener removes itself, so it runs only once.
    getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
      @Override public final void onGlobalLayout() {
        getViewTreeObserver().removeOnGlobalLayoutListener(this);

        String s = AppInfoManager.getInstance().themeReady ? "HomePage" : "Other";
        Analytics.logEvent("Boost_Toast_Shown",
            new String[] { "type", s });
        contentView.setVisibility(View.VISIBLE);
        contentView.setAlpha(0);
        contentView.animate().alpha(1).setDuration(250).setInterpolator(new AccelerateDecelerateInterpolator()).start();
        if (entryPoint == TipPayload.LOCKER_TOGGLE) {
          releaseAds();
        } else {
          // Because of short-circuiting, showNextTip is called only for a count from 1 to 5, and a
          // count of 0 shows neither a tip nor an ad. For a count of 3 where showNextTip places
          // the app-lock tip, it returns true and no ad is tried.
          int tips = EpgManager.getTipCount();
          // With more than five tips, or when no feature tip could be shown, try an ad shortly after.
          if (tips != 0 && (tips > 5 || !showNextTip())) {
            postDelayed(new RefreshTipRunnable(BoostTipView.this), 50);
          }
        }
        closeButton.setVisibility(View.VISIBLE);
        // showNextTip runs synchronously above, so a tip it placed has already turned this flag
        // off. A tip or ad from the delayed RefreshTipRunnable instead cancels this pending
        // auto-hide when it runs.
        if (autoDismissEnabled) {
          closeButton.setVisibility(View.INVISIBLE);
          postDelayed(autoHideRunnable, 3000L);
        } else {
          closeButton.setVisibility(View.VISIBLE);
          removeCallbacks(autoHideRunnable);
        }
        EpgManager.markTipDisplayed();
      }
    });
  }

  @Override public void onClick(View v) {

    // A content tap does nothing, and the close button dismisses with the 800 ms fade.
    if (v == contentView) {
      return;
    } else if (v == closeButton) {
      setActive(true);
    } else if (v == boostButton) {
      // dispatchTouchEvent sets toggleArmed on every ACTION_DOWN before the click is delivered, so
      // a touch click normally finds it set and dismisses. The else branch runs only for a click
      // with no preceding touch-down.
      if (toggleArmed) {
        setActive(true);
      } else {
        LauncherFloatWindowManager.getInstance().relayoutNormalGuide();
        toggleArmed = true;
      }
    } else {
      return;
    }
    // This is reached only after a close or boost button click, and it stops further boost button
    // clicks during the fade.
    boostButton.setClickable(false);
  }

  /**
   * Every touch-down re-lays out the guide and arms the boost button. ACTION_OUTSIDE, which the
   * platform delivers only when the window watches outside touches, dismisses the card. The event
   * is then passed on unchanged.
   */
  @Override public boolean dispatchTouchEvent(MotionEvent ev) {
    switch (ev.getAction()) {
      case MotionEvent.ACTION_DOWN:
        LauncherFloatWindowManager.getInstance().relayoutNormalGuide();
        toggleArmed = true;
        break;
      case MotionEvent.ACTION_OUTSIDE:
        setActive(true);
        break;
      default:
        break;
    }
    return super.dispatchTouchEvent(ev);
  }

  /**
   * Shows at most one tip in the tip container and returns whether it did. The battery-protection
   * tip is chosen when the locker is eligible or charging reports are enabled, and the charging
   * tip is allowed. Otherwise the unread-message, app-lock, notification-cleaner and WhatsApp tips
   * are tried in that order, and the first available one is consumed. A shown tip turns off
   * auto-dismiss, stores its shown time, releases the ad and slides in; if none is available, the
   * method returns false without changing the view.
   */
  final boolean showNextTip() {
    boolean tipDisplayed;

    // && binds tighter than ||, so this reads as (not eligible and no charging report) or charging
    // tip not allowed.
    if (!LockerEligibility.isEligibleForLocker() && !LockerEligibility.isChargingReportEnabled() || !EpgManager.isChargingTipAllowed()) {
      if (EpgManager.hasUnreadMessageTip()) {
        EpgManager.consumeUnreadMessageTip();
        EpgManager.setTipSource(EpgManager.TipSource.NOTIFICATION);
        Analytics.logEvent("Alert_Boost_Shown",
            new String[] { "type", "UnreadMessage" });
        Analytics.logEvent("UnreadMessage_Guide_Show",
            new String[] { "type", "BoostTip" });
        autoDismissEnabled = false;
        View unreadMessageTipView = LayoutInflater.from(getContext())
                .inflate(R.layout.boost_unread_message_tip, tipContainer, false);
        ImageView icon = (ImageView) unreadMessageTipView.findViewById(R.id.tip_icon);
        icon.setImageResource(R.drawable.tip_kikmessenger);

        TextView content = (TextView) unreadMessageTipView.findViewById(R.id.tip_content);
        content.setText(R.string.missed_unread_message_tip_content);
        tipContainer.addView(unreadMessageTipView);

        RevealFlashButton actionButton =
                (RevealFlashButton) unreadMessageTipView.findViewById(R.id.action_button);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(new UnreadMessageClickListener(this));
        // The three button effects fire 1500, 3000 and 4500 ms after posting. The
        // notification-cleaner and WhatsApp branches below use the same schedule with their own
        // tasks.
        actionButton.postDelayed(RevealFlashResetTask.create(actionButton), 1500);
        actionButton.postDelayed(RevealFlashPauseTask.create(actionButton), 1500 * 2);
        actionButton.postDelayed(RevealFlashResumeTask.create(actionButton), 1500 * 3);
        prefs.putLong("PREF_KEY_BOOST_TIP_UNREAD_MESSAGE_TIP_SHOWN_TIME",
                System.currentTimeMillis());
        animateTipIn();
        releaseAds();
        tipDisplayed = true;
      } else if (EpgManager.hasAppLockTip()) {
        EpgManager.consumeAppLockTip();
        EpgManager.setTipSource(EpgManager.TipSource.APP_LOCK);
        Analytics.logEvent("Alert_Boost_Shown",
            new String[] { "type", "AppLock" });
        autoDismissEnabled = false;
        View appLockTipView = LayoutInflater.from(getContext())
                .inflate(R.layout.boost_applock_guide_tip, tipContainer, false);
        View promoteButton = appLockTipView.findViewById(R.id.promote_button);
        promoteButton.setOnClickListener(new AppLockGuideClickListener(this));
        tipContainer.addView(appLockTipView);
        animateTipIn();
        prefs.putLong("PREF_KEY_BOOST_TIP_APPLOCK_TIP_SHOWN_TIME",
                System.currentTimeMillis());
        releaseAds();
        tipDisplayed = true;
      } else if (EpgManager.hasNotificationTip()) {
        EpgManager.consumeNotificationTip();
        EpgManager.setTipSource(EpgManager.TipSource.NOTIFICATION);
        Analytics.logEvent("Alert_Boost_Shown",
            new String[] { "type", "NotificationCleaner" });
        Analytics.logEvent("NotificationCleaner_Guide_Show",
            new String[] { "type", "BoostTip" });
        autoDismissEnabled = false;
        View notificationCleanerTipView = LayoutInflater.from(getContext())
                .inflate(R.layout.boost_notification_cleaner_tip, tipContainer, false);
        final LottieAnimationView notificationCleanerLottieView = (LottieAnimationView) notificationCleanerTipView
            .findViewById(R.id.lottie);
        // The animation starts one second after the tip is built.
        postDelayed(PlayLottieRunnable.create(notificationCleanerLottieView), 1000);
        RevealFlashButton actionButton =
                (RevealFlashButton) notificationCleanerTipView.findViewById(R.id.action_button);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(new NotificationCleanerClickListener(this));
        tipContainer.addView(notificationCleanerTipView);

        actionButton.postDelayed(FlashStartRunnable.create(actionButton), 1500);
        actionButton.postDelayed(RevealFlashStartTask.create(actionButton), 1500 * 2);
        actionButton.postDelayed(RevealFlashStopTask.create(actionButton), 1500 * 3);
        prefs.putLong("PREF_KEY_BOOST_TIP_NOTIFICATION_CLEANER_TIP_SHOWN_TIME",
                System.currentTimeMillis());
        animateTipIn();
        releaseAds();
        tipDisplayed = true;
      } else if (EpgManager.hasWhatsAppTip()) {

        EpgManager.consumeWhatsAppTip();
        EpgManager.setTipSource(EpgManager.TipSource.WHATSAPP);
        Analytics.logEvent("Alert_Boost_Shown",
            new String[] { "type", "WhatsApp" });
        Analytics.logEvent("WhatsAppFB_Guide_Show",
            new String[] { "type", "BoostTip" });

        autoDismissEnabled = false;
        View unreadMessageTipView = LayoutInflater.from(getContext())
                .inflate(R.layout.boost_unread_message_tip, tipContainer, false);
        ImageView icon = (ImageView) unreadMessageTipView.findViewById(R.id.tip_icon);
        icon.setImageResource(R.drawable.whatsapp_32);

        TextView content = (TextView) unreadMessageTipView.findViewById(R.id.tip_content);
        content.setText(R.string.whatsapp_is_auto_blocked);
        tipContainer.addView(unreadMessageTipView);

        RevealFlashButton actionButton =
                (RevealFlashButton) unreadMessageTipView.findViewById(R.id.action_button);
        actionButton.setVisibility(VISIBLE);
        actionButton.setOnClickListener(new WhatsAppClickListener(this));

        actionButton.postDelayed(RevealFlashHideTask.create(actionButton), 1500);
        actionButton.postDelayed(RevealFlashShowTask.create(actionButton), 1500 * 2);
        actionButton.postDelayed(FlashAfterDelayRunnable.create(actionButton), 1500 * 3);
        prefs.putLong("PREF_KEY_BOOST_TIP_WHATSAPP_TIP_SHOWN_TIME",
                System.currentTimeMillis());
        animateTipIn();
        releaseAds();
        tipDisplayed = true;
      } else {
        tipDisplayed = false;
      }
    } else {
      EpgManager.consumeBatteryTip();
      EpgManager.setTipSource(EpgManager.TipSource.BATTERY);
      Analytics.logEvent("Alert_Boost_Shown",
          new String[] { "type", "Battery" });
      autoDismissEnabled = false;
      View batteryTipView = LayoutInflater.from(getContext())
              .inflate(R.layout.boost_battery_protection_tip, tipContainer, false);
      TypefacedTextView actionButton = (TypefacedTextView) batteryTipView.findViewById(R.id.battery_action_button);
      actionButton.setOnClickListener(new LockerEnableClickListener(this));
      tipContainer.addView(batteryTipView);
      prefs.putLong("PREF_KEY_BOOST_BATTERY_PROTECTION_CHARGING_SHOWN_TIME",
              System.currentTimeMillis());
      releaseAds();
      animateTipIn();
      tipDisplayed = true;
    }
    return tipDisplayed;
  }

  /**
   * Reports the placement's view result and logs ad_show_from as "OneTapBoost_true" or
   * "OneTapBoost_false".
   */
  static void logAdShownResult(boolean loaded) {
    AdPlacementReporter.reportViewed("SixInOneNew", loaded);
    Analytics.logEvent("SixInOneAdAnalysis", new String[] {
        "ad_show_from", "OneTapBoost" + "_" + loaded
    });
  }

  /**
   * Fades the content to transparent. When the fade ends, it cancels auto-hide, dismisses the
   * guide overlay, releases the ad and posts notification_boost_end.
   */
  @Override public final void setActive(boolean active) {

    contentView.animate().alpha(0).setDuration(800).setInterpolator(new AccelerateDecelerateInterpolator())
        .setListener(new AnimatorListenerAdapter() {
          @Override public final void onAnimationEnd(Animator animation) {
            removeCallbacks(autoHideRunnable);
            LauncherFloatWindowManager.getInstance().dismissNormalGuide();
            releaseAds();
            EventDispatcher.post("notification_boost_end");
          }
        });
    // View.animate() returns the same animator each time, so this setDuration replaces the 800 ms
    // set above. True keeps 800 ms, and false shortens the fade to 400 ms.
    if (active) {
      contentView.animate().setDuration(800);
    } else {
      contentView.animate().setDuration(400);
    }
    contentView.animate().start();
  }

  /**
   * Nulling the field turns later calls into no-ops, so each of the many teardown paths can call
   * this.
   */
  final void releaseAds() {
    if (adsView != null) {
      adsView.release();
      adsView = null;
    }
  }

  /**
   * Makes both containers visible and slides the tip container in from 1100 pixels above over 650
   * ms while it fades in. Every caller adds its tip or ad view before calling this.
   */
  final void animateTipIn() {
    tipContainer.setVisibility(View.VISIBLE);
    secondaryContainer.setVisibility(View.VISIBLE);
    // Slide down from above while fading in.
    tipContainer.setAlpha(0f);
    tipContainer.setTranslationY(-1100);
    tipContainer.animate().alpha(1).translationY(0).setDuration(650)
        .setInterpolator(new AccelerateDecelerateInterpolator()).start();
  }

  /**
   * Wraps the ad card in the boost_tip_ads layout, adds it to the tip container and shows it; a
   * null card adds nothing. An ad click reports the click and dismisses the card with the 400 ms
   * fade.
   */
  final void setupAdsView(CardCallback adsView) {
    if (adsView == null) {
      return;
    }

    View adsViewContainer = LayoutInflater.from(getContext()).inflate(R.layout.boost_tip_ads, tipContainer, false);
    ViewGroup adsViewParent = (ViewGroup) adsViewContainer.findViewById(R.id.container_parent);
    // addView throws if the ad view already has a parent, so an ad view can be placed only once.
    adsViewParent.addView(adsView);
    adsView.setExpressAdViewListener(new CardCallback.ExpressListener() {
      @Override public final void onAdLoaded() {
      }

      @Override public final void onAdClicked() {
        AdHelper.reportAdClicked("SixInOne");
        setActive(false);
      }
    });

    tipContainer.addView(adsViewContainer);

    adsView.show();
  }
}
