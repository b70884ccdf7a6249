/*
 * Exercises several features through Robolectric activities and shadows: the launcher's desktop
 * tips, the drawer's charging-screen guide, the set-as-home check, consent in the welcome pages
 * and the promote guide. setUp reuses LauncherTest's setup and reloads the shipped config. idle
 * drains the worker looper and the main looper in turn. The helpers share state through
 * process-wide singletons, the config and preference stores. tipsOn edits the config and the
 * install time, loaded fills a placement's ad controller, recentlyUsed installs apps and usage
 * records, and noScreenInUse clears use tracking. Most tip tests build the launcher, see no tip,
 * load an ad, then pause and resume it so the tip is checked again.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.usage.UsageStatsManager;
import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Context;
import android.content.IntentFilter;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.PopupWindow;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.Map;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowUsageStatsManager;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.provider.Settings;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Switch;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageAcquireActivity;
import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageSettingsActivity;
import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;
import com.torteren.antivirus.boost.cleaner.dialog.ChargingScreenGuideView;
import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;
import com.torteren.antivirus.boost.cleaner.weather.WeatherActivity;
import com.torteren.antivirus.boost.cleaner.weather.WeatherDataProvider;

import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

/** Desktop tips and guides as the Launcher and the drawer run them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class TipsTest {
    @Before
    public void setUp() throws Exception {
        // Runs LauncherTest's setup on a fresh instance of that class, so this class gets the same
        // starting state without extending it.
        new LauncherTest().setUp();
        // A test may have replaced the config; each starts from the shipped one.
        ConfigReader.load(RuntimeEnvironment.getApplication(), "config-r.ya");
    }

    @After
    public void tearDown() {
        // Drains work that the test left queued, so that work does not run during the next test.
        idle();
    }

    /**
     * Four rounds, because work on the worker looper can post to the main looper and back again.
     * Work that needs more than four hops is still queued when this returns.
     */
    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The launcher of a user past the welcome page. */
    private static ActivityController<Launcher> startLauncher() {
        // Written before the launcher is built, so its creation already sees the welcome page as
        // done.
        PreferenceStore.getDefault().putBoolean("launcher_welcome_done", true);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller;
    }

    /**
     * A depth-first search in pre-order. It returns the root itself when the root matches,
     * otherwise the first match among the children, and null when no view of the type exists.
     */
    private static <T extends View> T find(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) root).getChildCount(); i++) {
                T found = find(((ViewGroup) root).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void notTheHomeAppTheSetAsHomeFlowOpensTheHomeSettingsHalfASecondAfterTheCheck() {
        // Another home app is the default.
        ResolveInfo other = new ResolveInfo();
        other.activityInfo = new ActivityInfo();
        other.activityInfo.packageName = "com.example.home";
        other.activityInfo.name = "com.example.home.Home";
        // Registers the other home app as a resolution for the MAIN/HOME intent the check queries.
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME), other);
        Launcher launcher = startLauncher().get();
        // The check ran on start; the warning waits 500 ms.
        assertEquals(null, shadowOf(launcher).getNextStartedActivity());
        // The settings screen is started only after 500 ms of main looper time.
        ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
        // Another home app is chosen, so the system's home settings open.
        Intent settings = shadowOf(launcher).getNextStartedActivity();
        assertNotNull(settings);
        assertEquals(Settings.ACTION_HOME_SETTINGS, settings.getAction());
        assertTrue(SetAsHomeManager.getInstance().active);
        // The manager is a singleton, so it is stopped here rather than left active for later
        // tests.
        SetAsHomeManager.getInstance().stop();
    }

    /** Five launchable apps used in the last hour, Notes most recently. */
    private static void recentlyUsed() {
        // Only clock and camera are installed here, each with an exported Main activity that
        // matches MAIN with the LAUNCHER category.
        ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
        String[] extra = {"com.example.clock", "com.example.camera"};
        for (String pkg : extra) {
            PackageInfo pi = new PackageInfo();
            pi.packageName = pkg;
            pi.applicationInfo = new ApplicationInfo();
            pi.applicationInfo.packageName = pkg;
            pm.installPackage(pi);
            ComponentName cn = new ComponentName(pkg, pkg + ".Main");
            pm.addActivityIfNotPresent(cn).exported = true;
            IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
            filter.addCategory(Intent.CATEGORY_LAUNCHER);
            pm.addIntentFilterForActivity(cn, filter);
        }
        UsageStatsManager usm = (UsageStatsManager) RuntimeEnvironment.getApplication().getSystemService(Context.USAGE_STATS_SERVICE);
        String[] used = {"com.example.mail", "com.example.maps", "com.example.clock", "com.example.camera", "com.example.notes"};
        // Every record spans the last hour. The last-used time is now minus 60000 plus i times
        // 1000, so mail comes out at 60 s ago and notes, last in the array, at 56 s ago, the most
        // recent.
        long now = System.currentTimeMillis();
        for (int i = 0; i < used.length; i++) {
            shadowOf(usm).addUsageStats(UsageStatsManager.INTERVAL_DAILY, ShadowUsageStatsManager.UsageStatsBuilder.newBuilder()
                    .setPackageName(used[i]).setFirstTimeStamp(now - 3600000L).setLastTimeStamp(now - 1000L)
                    .setLastTimeUsed(now - 60000L + i * 1000L).build());
        }
    }

    /**
     * Matches by substring against every message logged under the Analytics tag since ShadowLog
     * was last cleared.
     */
    private static boolean logged(String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
            if (item.msg.contains(message)) {
                return true;
            }
        }
        return false;
    }

    /** The tips and one of them on through the config, for a user who installed the app four hours ago. */
    private static void tipsOn(String tip, String settings) throws Exception {
        // The current Application map is copied into a new map before the two entries are added.
        // The whole map is then written back through setValue.
        Map<String, Object> application = new LinkedHashMap<String, Object>(ConfigReader.getMap("Application"));
        application.put("DesktopTips", ConfigReader.parse("{\"MasterSwitch\": true}"));
        application.put(tip, ConfigReader.parse(settings));
        ConfigReader.setValue("Application", application);
        // The install time is set to four hours before now, in milliseconds.
        PreferenceStore.get(AppHolder.DEFAULT).putLong("app_install_time", System.currentTimeMillis() - 4 * 3600000L);
    }

    /** Loaded interstitials of a placement, as its vendor would have filled them; they show nothing. */
    /**
     * None of the app's own screens is in use: those that earlier tests left started stop, and no
     * use of them is on record.
     */
    private static void noScreenInUse() {
        for (int i = 0; i < 100; i++) {
            UseTimeTracker.onActivityStopped(null, false);
        }
        // Zeroes the last recorded use time, for the app context's default store.
        PreferenceStore.getInstance(AppHolder.context).putLong("pref_use_time_last", 0);
    }

    /**
     * Builds count interstitials of type DfpInterstitial with an expire time of 3600. Their showAd
     * does nothing, so showing one has no effect. They are added to the controller that the
     * factory creates for the placement.
     */
    private static void loaded(String placement, int count) {
        List<CachedAd> ads = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            VendorAdConfig config = new VendorAdConfig();
            config.adType = new AdTypeConfig("DfpInterstitial");
            config.adType.expireTime = 3600;
            ads.add(new BaseInterstitialAd(config) {
                @Override
                public void showAd() {
                }
            });
        }
        AdControllerFactory.getInstance().create(RuntimeEnvironment.getApplication(), placement).addAds(ads);
    }

    @Test
    public void backOnTheDesktopTheGreetingShowsAndItsMenuClosesIt() throws Exception {
        // Saved so the finally block can restore the process-wide default zone.
        TimeZone zone = TimeZone.getDefault();
        // Two in the afternoon where the test runs: the afternoon greeting's hours.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // The offset makes the local hour 14. For example, at 09 UTC it gives GMT+5, and at 20 UTC
        // it gives GMT-6.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 14 - utcHour)));
        noScreenInUse();
        try {
            tipsOn("ScreenGreeting", "{\"GreetingEnable\": true}");
            ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
            Launcher launcher = controller.get();
            idle();
            // Without a loaded ad, no greeting is created on the first resume.
            assertNull(launcher.desktopTipsManager.greetingView);
            // One loaded interstitial, as the shipped preload keeps: the rules count it, the greeting takes it.
            loaded("Greeting", 1);
            // Pausing and resuming makes the launcher check for a tip again, now with the ad in
            // place.
            controller.pause().resume();
            ScreenGreetingView greeting = launcher.desktopTipsManager.greetingView;
            assertNotNull(greeting);
            assertEquals(launcher.dragLayer, greeting.getParent());
            assertEquals(ScreenGreetingManager.GreetingType.AFTERNOON, greeting.greetingType);
            // The day's count of shown tips is 1 after this single greeting.
            assertEquals(1, PreferenceStore.getInstance(AppContextProvider.getContext()).getInt("desktop_tips_today_show_times", 0));

            // The close button opens a popup menu; a click on its container removes the greeting
            // after a second and turns greetings off.
            greeting.findViewById(R.id.btn_close).performClick();
            PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
            menu.getContentView().findViewById(R.id.container).performClick();
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            assertNull(greeting.getParent());
            assertNull(launcher.desktopTipsManager.greetingView);
            assertFalse(ScreenGreetingManager.isGreetingEnabled());
        } finally {
            // Restored even when an assertion fails, since later tests read the default zone.
            TimeZone.setDefault(zone);
        }
    }

    @Test
    public void inTheEveningTheForecastGreetingShowsTheComingDaysAndTheWeatherScreenStillHasAll() throws Exception {
        TimeZone zone = TimeZone.getDefault();
        // Seven in the evening where the test runs: the forecast greeting's hours.
        int utcHour = Calendar.getInstance(TimeZone.getTimeZone("UTC")).get(Calendar.HOUR_OF_DAY);
        // Same offset as the afternoon test, aiming at hour 19. For example, at 23 UTC it gives
        // GMT-4.
        TimeZone.setDefault(TimeZone.getTimeZone(String.format(Locale.US, "GMT%+d", 19 - utcHour)));
        noScreenInUse();
        try {
            tipsOn("ScreenGreeting", "{\"WeatherEnable\": true, \"HoroscopeEnable\": true}");
            // The user's sign, stored as its number; without tomorrow's horoscope the forecast shows.
            PreferenceStore.getInstance(AppHolder.userContext).putInt("user_horoscope", 3);
            // The stored weather, as the weather module writes it: today and two more days.
            JSONArray daily = new JSONArray();
            // Three daily entries, all rain, highs of 18 and lows of 9.
            for (String day : new String[]{"Mon", "Tue", "Wed"}) {
                daily.put(new JSONObject().put("day", day).put("condition", "RAIN").put("high", 18).put("low", 9));
            }
            ContentValues values = new ContentValues();
            values.put("rank", 0);
            values.put("weather", new JSONObject().put("updateTime", System.currentTimeMillis())
                    .put("current", new JSONObject().put("city", "Berlin").put("condition", "SUNNY").put("temp", 21))
                    .put("daily", daily).toString());
            // Inserted through the content provider at rank 0, with the current time as its update
            // time.
            RuntimeEnvironment.getApplication().getContentResolver().insert(WeatherDataProvider.CONTENT_URI, values);
            // Polls up to 100 times at 20 ms, about two seconds, until the controller has read the
            // inserted weather. Unlike the looper idling, this waits on real time.
            for (int i = 0; i < 100 && WeatherClockController.getInstance().getWeatherData() == null; i++) {
                Thread.sleep(20);
            }
            ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
            idle();
            loaded("Greeting", 1);
            controller.pause().resume();
            ScreenGreetingView greeting = controller.get().desktopTipsManager.greetingView;
            assertEquals(ScreenGreetingManager.GreetingType.FORECAST_WEATHER, greeting.greetingType);
            // The greeting shows two of the three days, while the weather screen below lists all
            // three.
            assertEquals(2, ((ViewGroup) greeting.findViewById(R.id.forecast_weather_array)).getChildCount());

            WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class).setup().get();
            assertEquals(3, ((ViewGroup) screen.findViewById(R.id.forecast_weather_array)).getChildCount());
        } finally {
            TimeZone.setDefault(zone);
        }
    }

    /** The recent apps card on through the config, with five apps used in the last hour. */
    private static void recentAppsCardOn() throws Exception {
        tipsOn("RecentApps", "{\"Enable\": true}");
        recentlyUsed();
    }

    @Test
    public void backOnTheDesktopTheRecentAppsCardWaitsForTheSwitchAndItsAdThenOpensAnApp() throws Exception {
        // The shipped config keeps the tips off.
        startLauncher().pause().stop().destroy();
        assertTrue(logged("Back_To_Desktop {Result=MasterSwitch}"));

        recentAppsCardOn();
        // Cleared so the next check sees only this launch's log lines.
        ShadowLog.clear();
        ActivityController<Launcher> controller = startLauncher();
        Launcher launcher = controller.get();
        // Every rule of the card passes but its ad's: none of the shipped ad vendors fills.
        assertTrue(logged("Back_To_Desktop {Result=NoAd}"));
        // With no ad loaded, the card is not created.
        assertNull(launcher.desktopTipsManager.exitCardView);

        loaded("ExitPageCardInterstitial", 1);
        controller.pause().resume();
        RecentAppsPopup card = launcher.desktopTipsManager.exitCardView;
        assertEquals(launcher.dragLayer, card.getParent());
        TableLayout grid = (TableLayout) card.findViewById(R.id.popup_app_list);
        // Five used apps fill two rows, with four in the first.
        assertEquals(2, grid.getChildCount());
        assertEquals(4, ((TableRow) grid.getChildAt(0)).getChildCount());
        View first = ((TableRow) grid.getChildAt(0)).getChildAt(0);
        // Notes, the most recently used, comes first.
        assertEquals("Notes", ((TextView) first).getText().toString());
        first.performClick();
        assertEquals("com.example.notes", shadowOf(launcher).getNextStartedActivity().getComponent().getPackageName());
    }

    @Test
    public void recentAppsCardsMenuTurnsItOff() throws Exception {
        recentAppsCardOn();
        loaded("ExitPageCardInterstitial", 1);
        Launcher launcher = startLauncher().get();
        // The switch opens a popup menu; its disable label turns the card off for the user.
        launcher.desktopTipsManager.exitCardView.findViewById(R.id.recent_apps_switch).performClick();
        PopupWindow menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        menu.getContentView().findViewById(R.id.disable_app_label).performClick();
        assertFalse(AppListProvider.isUserEnabled());
    }

    /** The guides run through the app's activity tracker, which LauncherApplication keeps. */
    @Test
    public void closingTheDrawerOffersTheChargingScreen() {
        Launcher launcher = startLauncher().get();
        // A second of looper time lets the start-up checks run before the set-as-home manager is
        // stopped.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        SetAsHomeManager.getInstance().stop();
        // The gate is turned on for this test only and turned off again in the finally block.
        FeatureGate.setActive(true);
        try {
            // Opens the drawer; the back press closes it, and the guide appears within the next
            // two seconds of looper time.
            launcher.showWidgets(true, false, null);
            idle();
            launcher.onBackPressed();
            ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
            ChargingScreenGuideView guide = find(launcher.dragLayer, ChargingScreenGuideView.class);
            assertNotNull(guide);
            assertTrue(PreferenceStore.get(AppHolder.LOCKER).getBoolean("pref_key_charging_screen_dialog_guide_shown", false));
            guide.findViewById(R.id.charging_guide_next).performClick();
            // The guide's next button turns the screen lock on and removes the guide from the drag
            // layer.
            assertTrue(ScreenLockState.isEnabled());
            assertNull(find(launcher.dragLayer, ChargingScreenGuideView.class));
        } finally {
            FeatureGate.setActive(false);
        }
    }

    /** A new user in a consent country: the welcome flow asks on the consent page. */
    @Test
    @Config(qualifiers = "de-rDE")
    public void dataUsageConsentDeclinedInTheWelcomeIsGivenInTheSettings() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        // AutoPilot waits for the answer.
        assertNull(AutopilotSettings.isGdprConsentGranted(launcher));
        Intent welcomeIntent = shadowOf(launcher).getNextStartedActivity();
        WelcomeActivity welcome = Robolectric.buildActivity(WelcomeActivity.class, welcomeIntent).setup().get();
        // A second of looper time passes before the start button is clicked.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        welcome.findViewById(R.id.welcome_start).performClick();
        ShadowLooper.idleMainLooper();
        Intent page = shadowOf(welcome).getNextStartedActivity();
        assertEquals(DataUsageAcquireActivity.class.getName(), page.getComponent().getClassName());
        DataUsageAcquireActivity acquire = Robolectric.buildActivity(DataUsageAcquireActivity.class, page).setup().get();
        // The secondary button opens a confirmation dialog; its positive button records the
        // decline and finishes the consent page.
        acquire.findViewById(R.id.data_usage_secondary).performClick();
        AlertDialog confirm = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PrivacyDialog.State.DECLINED, PrivacyDialog.getState());
        assertTrue(acquire.isFinishing());
        // The page has ended: the welcome flow ends too.
        shadowOf(welcome).receiveResult(page, Activity.RESULT_CANCELED, null);
        ShadowLooper.idleMainLooper();
        assertTrue(welcome.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(welcome).getResultCode());

        DataUsageSettingsActivity settings = Robolectric.buildActivity(DataUsageSettingsActivity.class).setup().get();
        Switch toggle = (Switch) settings.findViewById(R.id.data_usage_switch);
        // The settings switch starts unchecked after the decline; one click records acceptance.
        assertFalse(toggle.isChecked());
        toggle.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(PrivacyDialog.State.ACCEPTED, PrivacyDialog.getState());
    }

    @Test
    public void promoteGuideRevealsItsButtonThenLeadsToTheStore() {
        PromoteGuideActivity activity = Robolectric.buildActivity(PromoteGuideActivity.class,
                PromoteGuideActivity.createIntent(RuntimeEnvironment.getApplication(), PromoteGuideActivity.PromoteType.RESULT_PAGE)).setup().get();
        ShadowLooper.idleMainLooper();
        View button = activity.findViewById(R.id.promote_button);
        // The button starts invisible and becomes visible once two seconds of looper time have
        // passed.
        assertEquals(View.INVISIBLE, button.getVisibility());
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
        assertEquals(View.VISIBLE, button.getVisibility());
        button.performClick();
        assertTrue(activity.isFinishing());
        // The click finishes the screen and stores a non-empty promoted package name.
        assertFalse(PreferenceStore.get(AppHolder.PROMOTION).getString("prefs_key_promotion_pkg_name", "").isEmpty());
    }
}
