/*
 * Builds a settings screen whose rows either open other screens, flip a switch, or start an
 * update, rating or feedback flow, with several rows hidden or shown by remote config, feature
 * support or eligibility checks when the activity is created. Switch positions are read from the
 * various preference holders in refreshSwitchStates, and each user toggle is written back through
 * onCheckedChanged, which also logs analytics. The ignoreCheckChanges flag is shared between those
 * two methods so that programmatic setChecked calls still persist state but skip analytics.
 * Becoming the default home app runs through SetAsHomeManager, whose callbacks set updateState,
 * which onStop later checks to decide whether to restart the application.
 */
package com.torteren.antivirus.boost.cleaner.settings;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.SwitchCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.applock.AppLockHomeActivity;
import com.torteren.antivirus.boost.cleaner.applock.AppLockProvider;
import com.torteren.antivirus.boost.cleaner.applock.guide.GuideAppProtectedActivity;
import com.torteren.antivirus.boost.cleaner.badge.BadgeSettingsActivity;
import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageSettingsActivity;
import com.torteren.antivirus.boost.cleaner.desktop.search.settings.SearchSettingsActivity;
import com.torteren.antivirus.boost.cleaner.feedback.FeedbackActivity;
import com.torteren.antivirus.boost.cleaner.lockscreen.locker.LockerSettingsActivity;
import com.torteren.antivirus.boost.cleaner.notificationcleaner.data.NotificationCleanerProvider;
import com.torteren.antivirus.boost.cleaner.screenflash.CallSMSAssistantActivity;
import com.torteren.antivirus.boost.cleaner.view.WebViewActivity;
import com.torteren.antivirus.boost.cleaner.weather.WeatherSettingsActivity;

import java.lang.reflect.InvocationTargetException;
import java.util.Locale;

import unnamed.PrivacyDialog;
import unnamed.AppContextProvider;
import unnamed.AssetLoader;
import unnamed.ConfigReader;
import unnamed.EventBus;
import unnamed.Analytics;
import unnamed.RateUtils;
import unnamed.TipManager;
import unnamed.LockerEligibility;
import unnamed.ScreenLockState;
import unnamed.LockServiceState;
import unnamed.AppHolder;
import unnamed.CleanerService;
import unnamed.BadgeSupport;
import unnamed.ToolbarActivity;
import unnamed.LauncherSettingsClickListener;
import unnamed.DesktopPrefs;
import unnamed.SecurityProtectionSwitch;
import unnamed.UpdateDownloader;
import unnamed.ActivityUtils;
import unnamed.PrefsHelper;
import unnamed.DisplayUtils;
import unnamed.SetAsHomeManager;
import unnamed.SetAsHomeLauncher;
import unnamed.PreferenceStore;
import unnamed.ToastUtils;
import unnamed.AutoPilot;

/**
 * Acts as its own click listener for every row, its own checked-change listener for the switches,
 * and the SetAsHomeManager callback, so all three entry points share the fields below.
 */
public class LauncherSettingsActivity extends ToolbarActivity
        implements View.OnClickListener, CompoundButton.OnCheckedChangeListener, SetAsHomeManager.Callback {

    /**
     * Row holding the default-launcher switch; refreshSwitchStates hides it once this app is
     * already the default home app.
     */
    private RelativeLayout defaultLauncherLayout;
    private SwitchCompat defaultLauncherSwitch;
    private SwitchCompat notificationToolbarSwitch;
    private SwitchCompat batteryProtectionSwitch;
    private SwitchCompat lockerSwitch;
    private SwitchCompat performanceCenterSwitch;
    /**
     * Lets onResume skip its first call, because onCreate has just done the same refresh.
     */
    private boolean firstResume = true;
    /**
     * 0 means the screen was reached from the menu; any other value, taken from a later intent in
     * onNewIntent, is reported as "Quick Settings" in the default-launcher analytics event.
     */
    private int launchSource = 0;
    /**
     * Holds the result of SetAsHomeLauncher.requestDefault from onStart; onStop only acts on the
     * value 1 and resets it to 0 after doing so.
     */
    private int updateState = 0;
    /**
     * True while the user is the one changing switches, so onCheckedChanged logs analytics; it is
     * set to false only around refreshSwitchStates, where setChecked can fire listeners that must
     * still save state but must not count as clicks.
     */
    private boolean ignoreCheckChanges = true;

    @Override
    protected final int getLayoutResId() {
        return R.layout.activity_launcher_settings;
    }

    @Override
    protected final int getTitleResId() {
        return R.string.launcher_settings_title;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Every row gets this activity as its click listener; onClick tells them apart by view id.
        findViewById(R.id.rl_desktop).setOnClickListener(this);
        findViewById(R.id.rl_weather).setOnClickListener(this);
        findViewById(R.id.rl_locker).setOnClickListener(this);
        findViewById(R.id.rl_unread_message).setOnClickListener(this);
        findViewById(R.id.rl_privacy_policy).setOnClickListener(this);
        findViewById(R.id.rl_term_of_service).setOnClickListener(this);
        findViewById(R.id.rl_version).setOnClickListener(this);
        findViewById(R.id.rl_send_feedback).setOnClickListener(this);
        findViewById(R.id.rl_rate_app).setOnClickListener(this);
        findViewById(R.id.rl_search).setOnClickListener(this);
        findViewById(R.id.rl_locker_settings).setOnClickListener(this);
        findViewById(R.id.rl_applock).setOnClickListener(this);

        // The performance-center row is either hidden or made clickable, never both, depending on
        // the remote-config path Application/CleanCenter.
        if (!ConfigReader.getBoolean(true, new String[]{"Application", "CleanCenter"})) {
            findViewById(R.id.rl_performance_center).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_performance_center).setOnClickListener(this);
        }

        if (!ConfigReader.getBoolean(true, new String[]{"Application", "ScreenFlash", "ShowSettings"})) {
            findViewById(R.id.rl_call_sms_assistant).setVisibility(View.GONE);
        } else {
            findViewById(R.id.rl_call_sms_assistant).setOnClickListener(this);
        }

        // The data-usage row appears only when PrivacyDialog reports that data usage settings are
        // enabled.
        if (PrivacyDialog.isDataUsageEnabled()) {
            findViewById(R.id.rl_data_usage).setOnClickListener(this);
        } else {
            findViewById(R.id.rl_data_usage).setVisibility(View.GONE);
        }

        // Visibility of the locker row comes from an AutoPilot topic's master switch, overriding
        // whatever the layout set.
        if (AutoPilot.getBoolean("topic-1529993114832-356", "master_switch")) {
            findViewById(R.id.rl_locker).setVisibility(View.VISIBLE);
        } else {
            findViewById(R.id.rl_locker).setVisibility(View.GONE);
        }

        // The language row is hidden here but still wired, so making it visible is enough to reach
        // the language dialog in onClick.
        final View languageItem = findViewById(R.id.rl_language);
        languageItem.setVisibility(View.GONE);
        languageItem.setOnClickListener(this);

        // Without notification-cleaner support both the notification row and the unread-message
        // row are hidden.
        if (BadgeSupport.isNotificationCleanerSupported()) {
            findViewById(R.id.rl_notification).setOnClickListener(this);
        } else {
            findViewById(R.id.rl_notification).setVisibility(View.GONE);
            findViewById(R.id.rl_unread_message).setVisibility(View.GONE);
        }

        defaultLauncherLayout = (RelativeLayout) findViewById(R.id.rl_set_as_default_launcher);
        defaultLauncherSwitch = (SwitchCompat) findViewById(R.id.switch_default_launcher);

        final RelativeLayout notificationToolbarLayout = (RelativeLayout) findViewById(R.id.rl_notification_toolbar);
        notificationToolbarSwitch = (SwitchCompat) findViewById(R.id.switch_notification_toolbar);
        // This listener is attached before the first refresh, so that refresh may call
        // onCheckedChanged for the toolbar switch; the flag is false then, so the toolbar setting
        // is saved and applied without an analytics event.
        notificationToolbarSwitch.setOnCheckedChangeListener(this);

        batteryProtectionSwitch = (SwitchCompat) findViewById(R.id.switch_charging_screen);
        performanceCenterSwitch = (SwitchCompat) findViewById(R.id.switch_performance_center);
        lockerSwitch = (SwitchCompat) findViewById(R.id.switch_locker);

        // The other switches get their listeners only after this refresh, so their initial
        // setChecked calls write nothing back.
        ignoreCheckChanges = false;
        refreshSwitchStates();
        ignoreCheckChanges = true;

        defaultLauncherLayout.setOnClickListener(this);
        defaultLauncherSwitch.setOnCheckedChangeListener(this);
        notificationToolbarLayout.setOnClickListener(this);
        performanceCenterSwitch.setOnCheckedChangeListener(this);
        lockerSwitch.setOnCheckedChangeListener(this);

        // Locker eligibility shows both the charging-screen row and the locker-settings row and
        // wires the charging switch.
        if (LockerEligibility.isEligibleForLocker()) {
            findViewById(R.id.rl_charging_screen).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_locker_settings).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_charging_screen).setOnClickListener(this);
            batteryProtectionSwitch.setOnCheckedChangeListener(this);
        } else {
            findViewById(R.id.rl_charging_screen).setVisibility(View.GONE);
            findViewById(R.id.rl_locker_settings).setVisibility(View.GONE);
        }

        // Charging-report config can show the charging-screen row on its own, even when the locker
        // check above hid it; if both checks pass, the same listener is simply attached twice.
        if (LockerEligibility.isChargingReportEnabled()) {
            findViewById(R.id.rl_charging_screen).setVisibility(View.VISIBLE);
            findViewById(R.id.rl_charging_screen).setOnClickListener(this);
            batteryProtectionSwitch.setOnCheckedChangeListener(this);
        }

        // Computed once so the version text and the red notice dot agree.
        final boolean shouldShowUpdateItem = shouldShowUpdateItem();
        final TextView versionNameText = (TextView) findViewById(R.id.tv_version_name);
        if (shouldShowUpdateItem) {
            final String latestVersion = ConfigReader.getString("", new String[]{"Application", "Update", "LatestVersionName"});
            // With an update pending, the latest version name from config is shown, or "--" when
            // config returns an empty string; otherwise the installed version name is shown.
            versionNameText.setText(getString(R.string.version_with_latest,
                                              TextUtils.isEmpty(latestVersion) ? "--" : latestVersion));
        } else {
            versionNameText.setText(getString(R.string.desktop_version, AssetLoader.getVersionName(this)));
        }

        final ImageView updateNotice = (ImageView) findViewById(R.id.iv_version_notice_point);
        updateNotice.setVisibility(shouldShowUpdateItem ? View.VISIBLE : View.INVISIBLE);

        final ImageView chargingNotice = (ImageView) findViewById(R.id.iv_charging_screen_notice);
        // Each notice dot starts hidden in the layout and is only ever turned on here; the click
        // handlers turn them off again.
        if (shouldShowChargingTip()) {
            chargingNotice.setVisibility(View.VISIBLE);
        }

        final ImageView notificationNotice = (ImageView) findViewById(R.id.iv_notification_notice);
        if (shouldShowNotificationTip()) {
            notificationNotice.setVisibility(View.VISIBLE);
        }

        final ImageView appLockGuide = (ImageView) findViewById(R.id.iv_applock_guide);
        if (shouldShowAppLockGuide()) {
            appLockGuide.setVisibility(View.VISIBLE);
        }
    }

    /**
     * True only when the installed version code is below the latest known one and the version row
     * has not been clicked yet; for example installed 40 and latest 42 gives true until onClick
     * stores the clicked flag, after which it stays false.
     */
    public static boolean shouldShowUpdateItem() {
        final boolean hasNewerVersion = AssetLoader.getVersionCode(AppContextProvider.getContext()) < DisplayUtils.getLatestVersionCode();
        final boolean updateItemClicked = PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS)
                .getBoolean("launcher_settings_update_item_clicked", false);
        return hasNewerVersion && !updateItemClicked;
    }

    /**
     * The charging tip shows until it has either been marked shown or been dismissed; toggling the
     * charging switch marks it shown.
     */
    public static boolean shouldShowChargingTip() {
        return !ScreenLockState.isSettingsTipShown() && !ScreenLockState.isTipDismissed();
    }

    /**
     * The notification tip needs support for the cleaner, the cleaner turned off, and the cleaner
     * never opened; any one failing hides it.
     */
    public static boolean shouldShowNotificationTip() {
        return BadgeSupport.isNotificationCleanerSupported() && !NotificationCleanerProvider.isEnabled()
                && !BadgeSupport.hasOpenedNotificationCleaner();
    }

    /**
     * Reads a flag kept in its own "app_lock_guide" store, so the guide dot shows until that flag
     * is set elsewhere.
     */
    public static boolean shouldShowAppLockGuide() {
        return !PreferenceStore.getInstance("app_lock_guide").getBoolean("PREF_KEY_HAVE_ALREADY_SHOW_APP_LOCK_GUIDE", false);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Only later intents reach this method, and a missing extra falls back to 0, the menu
        // source.
        launchSource = intent.getIntExtra("launcher_settings_source", 0);
    }

    /**
     * Reads each setting from its own store and pushes it into the switches; callers must clear
     * ignoreCheckChanges first, because setChecked can call onCheckedChanged when the position
     * changes.
     */
    private void refreshSwitchStates() {
        final boolean isDefaultLauncher = DisplayUtils.isDefaultLauncher();
        defaultLauncherSwitch.setChecked(isDefaultLauncher);
        // When this app is already the default launcher the row and its divider are hidden, so the
        // switch cannot be turned off from here; otherwise a show event is logged on each refresh.
        defaultLauncherLayout.setVisibility(isDefaultLauncher ? View.GONE : View.VISIBLE);

        findViewById(R.id.v_divider).setVisibility(isDefaultLauncher ? View.GONE : View.VISIBLE);
        if (!isDefaultLauncher) {
            Analytics.logEvent("LauncherSettings_SetAsDefaultLauncher_Show", true);
        }

        notificationToolbarSwitch.setChecked(DesktopPrefs.isNotificationToolbarEnabled());
        batteryProtectionSwitch.setChecked(ScreenLockState.isEnabled());
        performanceCenterSwitch.setChecked(DesktopPrefs.isCleanCenterEnabled());
        lockerSwitch.setChecked(SecurityProtectionSwitch.isEnabled());
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The first resume follows onCreate, which already refreshed; later resumes refresh again
        // because settings may have changed in the screens opened from here.
        if (firstResume) {
            firstResume = false;
            return;
        }

        ignoreCheckChanges = false;
        refreshSwitchStates();
        ignoreCheckChanges = true;
    }

    @SuppressWarnings("ResultOfMethodCallIgnored")
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Rows that own a switch forward the tap with performClick, so the switch toggles and
            // onCheckedChanged handles the change with the analytics flag true.
            case R.id.rl_set_as_default_launcher:
                defaultLauncherSwitch.performClick();
                break;
            case R.id.rl_desktop:
                Analytics.logEvent("LauncherSettings_Desktop_Clicked");

                final Intent desktopSettings = new Intent(this, DesktopSettingsActivity.class);
                startActivity(desktopSettings);
                break;
            case R.id.rl_unread_message:
                Analytics.logEvent("LauncherSettings_UnreadMessage_Clicked");

                final Intent settings = new Intent(this, BadgeSettingsActivity.class);
                startActivity(settings);
                break;
            case R.id.rl_search:
                Analytics.logEvent("LauncherSettings_SearchSettings_Clicked",
                            new String[]{"type", "From LauncherSettings"});

                final Intent searchSettings = new Intent(this, SearchSettingsActivity.class);
                startActivity(searchSettings);
                break;
            case R.id.rl_locker_settings:
                Analytics.logEvent("LauncherSettings_LockerSettings_Clicked");

                final Intent lockerSettings = new Intent(this, LockerSettingsActivity.class);
                startActivity(lockerSettings);
                break;
            case R.id.rl_weather:
                Analytics.logEvent("LauncherSettings_Weather_Clicked");

                final Intent weatherSettings = new Intent(this, WeatherSettingsActivity.class);
                startActivity(weatherSettings);
                break;
            case R.id.rl_call_sms_assistant:
                Analytics.logEvent("LauncherSettings_Call_SMS_Assistant_Clicked");

                final Intent screenFlashSettings = new Intent(this, CallSMSAssistantActivity.class);
                startActivity(screenFlashSettings);
                break;
            case R.id.rl_notification_toolbar:
                notificationToolbarSwitch.performClick();
                break;
            case R.id.rl_performance_center:
                performanceCenterSwitch.performClick();
                break;
            case R.id.rl_charging_screen:
                batteryProtectionSwitch.performClick();
                break;
            case R.id.rl_locker:
                lockerSwitch.performClick();
                break;
            case R.id.rl_privacy_policy:
                // Opens the URL read from config; an empty string comes back when the config key
                // is missing.
                startActivity(WebViewActivity.a(ConfigReader.getString("",
                                                               new String[]{"Application", "PrivacyPolicyURL"}),
                                               false));
                break;
            case R.id.rl_term_of_service:
                Analytics.logEvent("LauncherSettings_TermsOfService_Clicked");
                startActivity(WebViewActivity.a(ConfigReader.getString("",
                                                               new String[]{"Application", "TermsOfServiceURL"}),
                                               false));
                break;
            case R.id.rl_version:
                // Besides starting the update, the click is stored so shouldShowUpdateItem stays
                // false from now on, and the dot is hidden at once.
                UpdateDownloader.startUpdate(this);
                PreferenceStore.getInstance(AppHolder.DEFAULT_PREFS)
                               .putBoolean("launcher_settings_update_item_clicked", true);
                findViewById(R.id.iv_version_notice_point).setVisibility(View.INVISIBLE);
                break;
            case R.id.rl_rate_app:
                // The rating source is recorded before the five-star tip is shown.
                RateUtils.recordSource("From 5 Star Rating");
                TipManager.getInstance().show(this, TipManager.TipType.FIVE_STAR_RATE, RateUtils.Source.SETTING);

                break;
            case R.id.rl_send_feedback:
                final Intent feedback2 = new Intent(this, FeedbackActivity.class);
                feedback2.putExtra("launch_from", 0);
                startActivity(feedback2);
                break;
            case R.id.rl_data_usage:
                final Intent gdrpDisclosure = new Intent(this, DataUsageSettingsActivity.class);
                startActivity(gdrpDisclosure);
                break;
            case R.id.rl_applock:
                Analytics.logEvent("LauncherSettings_AppLock_Clicked",
                            new String[]{"type", "From LauncherSettings"});

                // With a password already set the app-lock home screen opens; otherwise the guide
                // opens with source "SideBar" and its dot is hidden right away.
                if (AppLockProvider.isPasswordAlreadySet()) {
                    final Intent applockIntent = new Intent(this, AppLockHomeActivity.class);
                    startActivity(applockIntent);
                    Analytics.logEvent("AppLock_ListPage_Show",
                                new String[]{"type", "LauncherSetting"});
                } else {
                    final Intent intent = new Intent(this, GuideAppProtectedActivity.class);
                    intent.putExtra("INTENT_EXTRA_APPLOCK_GUIDE_SOURCE_TYPE",
                                    "SideBar");
                    startActivity(intent);
                    findViewById(R.id.iv_applock_guide).setVisibility(View.GONE);
                    Analytics.logEvent("AppLock_RecommendPage_Show",
                                new String[]{"type", "LauncherSetting"});
                }
                break;
            case R.id.rl_language:
                // The dialog starts with no item selected (index -1); choosing one calls back with
                // the same array, so the index maps straight to a language code.
                final String[] localeList = getResources().getStringArray(R.array.launcher_settings_languages);
                new AlertDialog.Builder(this, R.style.Transparent)
                        .setTitle(R.string.launcher_settings_select_language)
                        .setSingleChoiceItems(localeList,
                                              -1,
                                              LauncherSettingsClickListener.create(this, localeList))
                        .create()
                        .show();
                break;
            case R.id.rl_notification:
                Analytics.logEvent("NotificationCleaner_Enterance_Click",
                            new String[]{"type", "LauncherSettings"});
                // Opening the cleaner hides the dot and stores an opened flag in the notification
                // store before handing off.
                findViewById(R.id.iv_notification_notice).setVisibility(View.GONE);
                PreferenceStore.getInstance(AppHolder.NOTIFICATION_PREFS)
                               .putBoolean("PREF_KEY_LAUNCHER_SETTINGS_NOTIFICATION_OPENED", true);
                BadgeSupport.openNotificationCleaner(this, "LauncherSettings");
                break;
        }
    }

    /**
     * Receives the activity, the dialog's language array and the chosen index; nothing changes if
     * changeLocale fails, otherwise the dialog is dismissed only while the activity is still
     * running and the activity is then finished.
     */
    public static void onLanguageChosen(LauncherSettingsActivity activity, String[] localeList, DialogInterface dialog, int which) {
        if (changeLocale(localeList[which])) {
            if (!ActivityUtils.isFinished(activity)) {
                dialog.dismiss();
            }
            activity.finish();
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Each branch logs only when ignoreCheckChanges is true, that is, outside
        // refreshSwitchStates; the state writes after it run in both cases.
        if (buttonView == defaultLauncherSwitch) {
            if (ignoreCheckChanges) {
                final String source = launchSource == 0 ?
                                      "Menu" :
                                      "Quick Settings";
                Analytics.logEvent("LauncherSettings_SetAsDefaultLauncher_Clicked",
                            true,
                            new String[]{"from", source});
            }
            // Only turning the switch on while not yet default starts the set-as-home flow;
            // turning it off does nothing, and the flow later reports back through onStart.
            if (isChecked && !DisplayUtils.isDefaultLauncher()) {
                SetAsHomeManager.getInstance()
                                .start(this, SetAsHomeManager.SetAsHomeState.SETTINGS);
            }
        } else if (buttonView == notificationToolbarSwitch) {
            if (ignoreCheckChanges) {
                Analytics.logEvent("LauncherSettings_NotificationToolbar_Clicked",
                            new String[]{"type", isChecked ? "On" : "Off"});
            }
            // The preference is saved before the toolbar is shown or hidden, so the service and
            // the stored value agree.
            DesktopPrefs.setNotificationToolbarEnabled(isChecked);
            if (isChecked) {
                CleanerService.getInstance().showToolbar();
            } else {
                CleanerService.getInstance().hideToolbar();
            }
        } else if (buttonView == batteryProtectionSwitch) {
            if (ignoreCheckChanges) {
                Analytics.logEvent("LauncherSettings_BatteryProtection_Clicked",
                            new String[]{"type", isChecked ? "On" : "Off"});
            }
            // Any change, including one from a refresh, hides the charging dot and marks the tip
            // shown, which makes shouldShowChargingTip false from then on.
            findViewById(R.id.iv_charging_screen_notice).setVisibility(View.GONE);
            PreferenceStore.getInstance(AppHolder.CHARGING_PREFS)
                           .putBoolean("pref_key_charging_screen_settings_tip_shown", true);
            ScreenLockState.setEnabled(isChecked);
            // Switching on also enables the lock service, but only when config key
            // AutoOpenWhenSwitchOn is true and the service is off; switching off leaves the lock
            // service as it is.
            if (isChecked &&
                ConfigReader.getBoolean(false, new String[]{"Application", "Locker", "AutoOpenWhenSwitchOn"})
                && !LockServiceState.isEnabled()) {
                LockServiceState.setEnabled(true);
            }
        } else if (buttonView == performanceCenterSwitch) {
            if (ignoreCheckChanges) {
                Analytics.logEvent("LauncherSettings_PerformanceCenter_SwitchClicked",
                            new String[]{"type", isChecked ? "On" : "Off"});
            }
            DesktopPrefs.setCleanCenterEnabled(isChecked);
            // Other parts of the app learn of the change through the "clean_center_changed" event
            // posted after the preference is saved.
            EventBus.post("clean_center_changed");
        } else if (buttonView == lockerSwitch) {
            // Unlike the other switches, only turning this one off logs an event, and that happens
            // even during a refresh.
            SecurityProtectionSwitch.setEnabled(isChecked);
            if (!isChecked) {
                Analytics.logEvent("Locker_Disable",
                            new String[]{"From", "settings"});
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 0 is the same number passed to requestDefault in onStart; on that result
        // the set-as-home guide is shown.
        switch (requestCode) {
            case 0:
                SetAsHomeManager.getInstance().showGuide(this);
                break;
        }
    }

    @Override
    protected void onStop() {
        super.onStop();

        // Acts only if the app is still not the default launcher and the last requestDefault
        // returned 1; the state is reset first so a second onStop does nothing.
        if (!DisplayUtils.isDefaultLauncher() && updateState == 1) {
            updateState = 0;
            // When config key RestartWhenNotDefault is set, the manager's last show time is
            // stamped with the current time before the whole application is restarted.
            if (ConfigReader.getBoolean(false, new String[]{"Application", "RestartWhenNotDefault"})) {
                final SetAsHomeManager manager = SetAsHomeManager.getInstance();
                manager.lastShowTime = System.currentTimeMillis();
                PrefsHelper.restartApplication(getApplicationContext());
            }
        }
    }

    @Override
    public final void onStart(boolean timeout) {
        // Called by SetAsHomeManager; a result of 0 stops the manager at once, while any other
        // value is kept for onStop to check.
        updateState = SetAsHomeLauncher.requestDefault(this, 0, timeout);
        if (updateState == 0) {
            SetAsHomeManager.getInstance().stop();
        }
    }

    @Override
    public final void onStop2() {
    }

    // Applies the locale system-wide through the hidden ActivityManagerNative API.
    private static boolean changeLocale(final String language) {
        Locale locale;
        // Codes like "zh-rCN" split at "-r" into language "zh" and country "CN"; a code without
        // "-r", such as "en", becomes a language-only Locale.
        if (language.contains("-r")) {
            final int index = language.indexOf("-r");
            locale = new Locale(language.substring(0, language.indexOf("-r")), language.substring(index + 2));
        } else {
            locale = new Locale(language);
        }

        boolean success = true;
        try {
            // Each step is a reflective call, so a missing class, method or field lands in the
            // catch below and returns false.
            @SuppressLint("PrivateApi") Class<?> amnClass = Class.forName("android.app.ActivityManagerNative");
            Object amn = amnClass.getMethod("getDefault").invoke(amnClass);
            Object config = amn.getClass().getMethod("getConfiguration").invoke(amn);
            // The locale is written into the current configuration with userSetLocale set to true,
            // and the whole configuration is then pushed back with updateConfiguration.
            config.getClass().getDeclaredField("locale").set(config, locale);
            config.getClass().getDeclaredField("userSetLocale").setBoolean(config, true);
            amn.getClass().getMethod("updateConfiguration", new Class<?>[]{Configuration.class})
               .invoke(amn, config);
        } catch (Exception e) {
            e.printStackTrace();
            // Only a SecurityException thrown inside the reflected call shows the failure toast;
            // other errors fail without any message to the user.
            if (e instanceof InvocationTargetException && e.getCause() instanceof SecurityException) {
                ToastUtils.show(R.string.launcher_settings_change_language_failed, Toast.LENGTH_LONG);
            }
            success = false;
        }

        return success;
    }
}
