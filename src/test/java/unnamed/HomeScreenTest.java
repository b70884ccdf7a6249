/*
 * Drives the Launcher activity under Robolectric through its view stack, screen manager, home page
 * choice, drawer drag state, feature icons and hints, shortcuts, widget binds, job badges, the
 * all-apps picture broadcast and the weather clock. setUp runs LauncherTest's own preparation, and
 * each launcher is built and then settled by idle(), which drains the model's worker looper and
 * the main looper in turn. Helpers pick a workspace page by index and an icon by its label. Tests
 * read results from the views, from the model and preferences, and from the activity starts
 * Robolectric records.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.evernote.android.job.JobManager;
import com.evernote.android.job.JobProxy;
import com.evernote.android.job.JobRequest;
import com.evernote.android.job.util.JobCat;
import com.evernote.android.job.v21.PlatformJobService;
import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;
import com.torteren.antivirus.boost.cleaner.customize.activity.CustomizeActivity;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.ScreenManagerLayer;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;
import com.torteren.antivirus.boost.cleaner.weather.WeatherActivity;
import com.torteren.antivirus.boost.cleaner.weather.WeatherDataProvider;
import com.torteren.antivirus.boost.cleaner.weather.widget.WeatherClockView;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The home screen's overlays, screen manager, hints and outside items, through the running Launcher. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class HomeScreenTest {
    @Before
    public void setUp() throws Exception {
        // A fresh LauncherTest instance runs its setUp, so these tests start from whatever config,
        // application and package state it builds.
        new LauncherTest().setUp();
    }

    @After
    public void tearDown() {
        // Draining both loopers after a test lets loader and UI work still queued finish before
        // the next test's setup.
        idle();
    }

    private static void idle() {
        // Work on the worker looper posts to the main looper and back, so the two are drained
        // alternately; four rounds cover a chain of up to four such hops.
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static Launcher startLauncher() {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        return launcher;
    }

    /** Lets the state animations run to their end. */
    private static void animate() {
        ShadowLooper.idleMainLooper(1, java.util.concurrent.TimeUnit.SECONDS);
    }

    private static CellLayout page(Launcher launcher, int index) {
        // Workspace children are the CellLayout pages in page order, so index 0 is the first page.
        return (CellLayout) launcher.workspace.getChildAt(index);
    }

    /**
     * Searches every page, child by child, and returns the first BubbleTextView whose text equals
     * the label, or null if none does; contentEquals compares characters, so styled text matches
     * too.
     */
    private static View icon(Launcher launcher, String label) {
        for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
            CellLayout page = page(launcher, p);
            for (int i = 0; i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                if (v instanceof BubbleTextView && label.contentEquals(((BubbleTextView) v).getText())) {
                    return v;
                }
            }
        }
        return null;
    }

    /** A view on the stack that writes down its callbacks. */
    static final class RecordingView implements ViewState {
        /**
         * Each callback appends "name.callback" to a list shared by every view and the mode
         * listener, so one list shows the order across all of them; canStackOn returns true, so
         * any view may go on any other.
         */
        final String name;
        final List<String> log;

        RecordingView(String name, List<String> log) {
            this.name = name;
            this.log = log;
        }

        @Override public boolean canStackOn(ViewState below) { return true; }
        @Override public String getDescription() { return name; }
        @Override public boolean isOverlay() { return false; }
        @Override public void onAttach() { log.add(name + ".attach"); }
        @Override public void onDetach() { log.add(name + ".detach"); }
        @Override public void onFinish(boolean animate) { log.add(name + ".finish"); }
        @Override public void onRestore(boolean finishing) { log.add(name + ".restore"); }
        @Override public void onStart(Map<String, Object> extras) { log.add(name + ".start"); }
        @Override public void show(boolean animate) { log.add(name + ".show"); }
    }

    @Test
    public void viewsPushedOnTheStackStartAndFinishInOrderAndTheEmptyStackIsReported() {
        Launcher launcher = startLauncher();
        final List<String> log = new ArrayList<>();
        // The listener logs the desktop mode's leave and enter, so the log also shows when the
        // stack stops and starts being empty.
        launcher.stackStateController.listeners.add(new StackStateController.ModeListener() {
            @Override public void onLeave(int mode) { log.add("desktop.leave"); }
            @Override public void onEnter(int mode) { log.add("desktop.enter"); }
        });
        RecordingView a = new RecordingView("a", log);
        RecordingView b = new RecordingView("b", log);
        // On an empty stack, a starts, attaches and shows, and only then does the desktop leave;
        // showing b restores a before b's own start, attach and show.
        launcher.animationController.startAnimation(a, 0, null);
        launcher.animationController.show(b, 0, null);
        assertSame(b, launcher.animationController.getCurrent());
        // Back pops only the top view b, which detaches, restores and finishes while a attaches
        // again; dismissing a then empties the stack, the desktop is entered again, and getCurrent
        // returns null.
        launcher.onBackPressed();
        launcher.animationController.dismiss(true, a);
        assertNull(launcher.animationController.getCurrent());
        assertEquals(java.util.Arrays.asList(
                "a.start", "a.attach", "a.show", "desktop.leave",
                "a.restore", "b.start", "b.attach", "b.show",
                "b.detach", "b.restore", "b.finish", "a.attach",
                "a.detach", "a.restore", "a.finish", "desktop.enter"), log);
    }

    @Test
    public void aLongPressOnTheDesktopOpensTheScreenManagerWhosePagesAddDeleteAndSetHome() {
        Launcher launcher = startLauncher();
        // The long press lands on the page itself, and performLongClick returns true only if a
        // listener handled it.
        assertTrue(page(launcher, 0).performLongClick());
        animate();
        assertEquals(Launcher.LauncherState.WORKSPACE_OVERVIEW, launcher.state);
        assertEquals(Workspace.State.OVERVIEW, launcher.workspace.getState());
        // The apps' page and the "new screen" placeholder, each with an active layer.
        assertEquals(2, launcher.workspace.getChildCount());
        assertEquals(Workspace.PLACEHOLDER_SCREEN_ID, page(launcher, 1).screenId);
        assertTrue(page(launcher, 0).getScreenManagerLayer().active);

        // The placeholder's delete button adds a page: the count goes from 2 to 3, the new page
        // takes index 1 and the placeholder moves to 2.
        page(launcher, 1).getScreenManagerLayer().deleteButton.performClick();
        assertEquals(3, launcher.workspace.getChildCount());
        ScreenManagerLayer added = page(launcher, 1).getScreenManagerLayer();
        assertTrue(added.active);
        // Home is set on the added page, then moved back to page 0 before that page is deleted, so
        // the deletion does not remove the home page.
        added.homeButton.performClick();
        assertEquals(page(launcher, 1).screenId, DesktopPrefs.getHomepageScreenId());
        page(launcher, 0).getScreenManagerLayer().homeButton.performClick();
        assertEquals(page(launcher, 0).screenId, DesktopPrefs.getHomepageScreenId());
        // Deleting the added page brings the count back from 3 to 2.
        added.deleteButton.performClick();
        assertEquals(2, launcher.workspace.getChildCount());

        // Leaving overview drops the placeholder (2 to 1) and takes the screen manager layers off
        // the pages.
        launcher.onBackPressed();
        animate();
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
        assertEquals(Workspace.State.NORMAL, launcher.workspace.getState());
        assertEquals(1, launcher.workspace.getChildCount());
        assertNull(page(launcher, 0).getScreenManagerLayer());
    }

    private static int homeIcon(CellLayout page) {
        // The home button's drawable is compared by the resource it was made from, read through
        // Robolectric's shadow; the orange one marks the current home page.
        return shadowOf(page.getScreenManagerLayer().homeButton.getDrawable()).getCreatedFromResId();
    }

    @Test
    public void aNewLauncherOpensOnTheChosenHomePageAndTheHomeKeyGoesThere() {
        // One app on each of the first two screens makes two pages, so overview shows them at 0
        // and 1 and the placeholder at 2.
        DragDropTest.addApp("com.example.maps", "com.example.maps.MapActivity", ItemBase.CONTAINER_DESKTOP, Workspace.FIRST_SCREEN_ID, 0, 0);
        DragDropTest.addApp("com.example.notes", "com.example.notes.NotesActivity", ItemBase.CONTAINER_DESKTOP, Workspace.FIRST_SCREEN_ID + 1, 0, 0);
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        Launcher launcher = controller.get();
        assertEquals(0, launcher.workspace.getCurrentPage());
        assertTrue(page(launcher, 0).performLongClick());
        animate();
        // A page added in the screen manager is not the home page; the first one is until another is chosen.
        page(launcher, 2).getScreenManagerLayer().deleteButton.performClick();
        assertEquals(R.drawable.screen_manager_home_orange, homeIcon(page(launcher, 0)));
        assertEquals(R.drawable.screen_manager_home, homeIcon(page(launcher, 2)));
        page(launcher, 1).getScreenManagerLayer().homeButton.performClick();
        assertEquals(R.drawable.screen_manager_home, homeIcon(page(launcher, 0)));
        assertEquals(R.drawable.screen_manager_home_orange, homeIcon(page(launcher, 1)));
        // Destroying this launcher and building another checks that the choice of page 1 outlives
        // the activity.
        controller.pause().stop().destroy();

        controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        launcher = controller.get();
        assertEquals(1, launcher.workspace.getCurrentPage());
        launcher.workspace.snapToPage(0);
        // A HOME intent delivered through onNewIntent moves the workspace from page 0 back to the
        // chosen page 1.
        controller.newIntent(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_HOME));
        assertEquals(1, launcher.workspace.getCurrentPage());
    }

    @Test
    public void aDragFromTheDrawerShrinksTheDesktopUntilItEnds() {
        Launcher launcher = startLauncher();
        // The launcher is put into the all-apps state first, as it would be with the drawer open.
        launcher.setState(Launcher.LauncherState.ALL_APPS);
        // As the drawer starts it when an icon is dragged from it.
        launcher.animationController.startAnimation(launcher.allAppsPage, 1, null);
        animate();
        assertEquals(Workspace.State.SPRING_LOADED, launcher.workspace.getState());
        assertEquals(Launcher.LauncherState.ALL_APPS_SPRING_LOADED, launcher.state);
        // Spring-loaded mode scales the workspace below 1.
        assertTrue(launcher.workspace.getScaleX() < 1f);

        // Back from the spring-loaded drawer returns to the plain workspace rather than to the
        // drawer, with the scale back at 1.
        launcher.onBackPressed();
        animate();
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
        assertEquals(1f, launcher.workspace.getScaleX(), 0.001f);
    }

    @Test
    public void aTapOnAFeatureIconOpensItsScreen() {
        Launcher launcher = startLauncher();
        // Drops the starts made while the launcher came up, such as the welcome screen the weather
        // test sees, so each later read gives the start caused by the click just before it.
        shadowOf(launcher).clearNextStartedActivities();
        // The first start's desktop holds the feature icons.
        icon(launcher, "All apps").performClick();
        assertTrue(launcher.isAllAppsShowing());
        icon(launcher, "Boost").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), started.getComponent().getClassName());
        icon(launcher, "Wallpapers").performClick();
        started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(CustomizeActivity.class.getName(), started.getComponent().getClassName());
        // Themes opens the same screen on its Themes tab.
        icon(launcher, "Themes").performClick();
        // Building CustomizeActivity from the recorded intent hands it that intent's extras; its
        // layout's second child is the pager whose current tab is checked.
        CustomizeActivity customize = Robolectric.buildActivity(CustomizeActivity.class,
                shadowOf(launcher).getNextStartedActivity()).setup().get();
        ViewGroup content = (ViewGroup) ((ViewGroup) customize.findViewById(android.R.id.content)).getChildAt(0);
        ViewPager pager = (ViewPager) content.getChildAt(1);
        assertEquals(launcher.getString(R.string.customize_tab_themes), pager.getAdapter().getPageTitle(pager.getCurrentItem()));
        // Used once, the wallpaper icon pulses no more.
        assertTrue(PreferenceStore.getInstance(AppHolder.context).getBoolean("wallpaper_launched_from_shortcut", false));
    }

    @Test
    public void theWallpaperIconPulsesWhenTheDesktopResumes() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        Launcher launcher = controller.get();
        // Built without the shared helper's idle pass before the first lookup, so the icons come
        // from the first setup as it stands.
        View icon = icon(launcher, "Wallpapers");
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.context);
        // The theme hint comes first; once its icon was used, the wallpaper's turn comes.
        prefs.putBoolean("theme_launched_from_shortcut", true);

        // The pulse's end sets the scale back to 1: an icon it did not touch keeps its 0.5.
        icon.setScaleX(0.5f);
        View maps = icon(launcher, "Maps");
        maps.setScaleX(0.5f);
        // The checks follow resume with no idle, so the pulse has run to its end by the time
        // resume returns; the Maps icon shows that the reset to 1 touches only the wallpaper icon.
        controller.pause().resume();
        assertEquals(1f, icon.getScaleX(), 0.001f);
        assertEquals(0.5f, maps.getScaleX(), 0.001f);
        // The counter records one pulse, and the second resume leaves it at 1.
        assertEquals(1, prefs.getInt("wallpaper_icon_anim_time", 0));
        // Within the hour nothing pulses again.
        icon.setScaleX(0.5f);
        controller.pause().resume();
        assertEquals(0.5f, icon.getScaleX(), 0.001f);
        assertEquals(1, prefs.getInt("wallpaper_icon_anim_time", 0));
    }

    @Test
    public void aShortcutMadeByAnotherAppOrSentByBroadcastLandsOnTheDesktop() {
        Launcher launcher = startLauncher();
        Intent data = new Intent()
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Web");
        // Calls the result path a shortcut-picking app returns through, with the shortcut's intent
        // and name as extras; idle lets the model add the item and the page show it.
        launcher.onActivityResult(Launcher.REQUEST_CREATE_SHORTCUT, Activity.RESULT_OK, data);
        idle();
        assertNotNull(icon(launcher, "Web"));

        Intent install = new Intent(InstallShortcutReceiver.ACTION_INSTALL_SHORTCUT)
                .putExtra(Intent.EXTRA_SHORTCUT_INTENT, new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/game")))
                .putExtra(Intent.EXTRA_SHORTCUT_NAME, "Game");
        // The install broadcast goes to the receiver registered in the app, which adds the
        // shortcut without any activity result.
        RuntimeEnvironment.getApplication().sendBroadcast(install);
        idle();
        View game = icon(launcher, "Game");
        assertNotNull(game);
        // The icon's tag is the model's DesktopShortcut, whose intent keeps the URI from the
        // broadcast.
        assertEquals("https://example.com/game", ((DesktopShortcut) game.getTag()).intent.getDataString());
    }

    @Test
    public void aWidgetTheUserLetsBindGoesOnTheDesktopAndARefusedOneGivesItsIdBack() {
        Launcher launcher = startLauncher();
        android.appwidget.AppWidgetProviderInfo provider = new android.appwidget.AppWidgetProviderInfo();
        provider.provider = new android.content.ComponentName("com.example.clock", "com.example.clock.ClockWidget");
        CellLayout page = page(launcher, 0);
        int before = page.getChildCount();

        // A refused bind: the result carries the id the launcher allocated, nothing is added, no
        // drop stays pending, and the host ends with no allocated ids.
        int refused = launcher.appWidgetHost.allocateAppWidgetId();
        launcher.pendingWidgetInfo = provider;
        launcher.onActivityResult(Launcher.REQUEST_BIND_APPWIDGET, Activity.RESULT_CANCELED,
                new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, refused));
        idle();
        assertEquals(before, page.getChildCount());
        assertFalse(page.isDropPending());
        assertEquals(0, launcher.appWidgetHost.getAppWidgetIds().length);

        int bound = launcher.appWidgetHost.allocateAppWidgetId();
        launcher.pendingWidgetInfo = provider;
        // dragInfo names the target: cell (1, 4) on this page, two cells wide.
        launcher.dragInfo.screen = page.screenId;
        launcher.dragInfo.cellX = 1;
        launcher.dragInfo.cellY = 4;
        launcher.dragInfo.spanX = 2;
        launcher.onActivityResult(Launcher.REQUEST_BIND_APPWIDGET, Activity.RESULT_OK,
                new Intent().putExtra(android.appwidget.AppWidgetManager.EXTRA_APPWIDGET_ID, bound));
        // The add starts at once but finishes only after the loopers run, so the drop is pending
        // between the result and idle.
        assertTrue(page.isDropPending());
        idle();
        assertFalse(page.isDropPending());
        View widget = page.getChildAt(1, 4);
        assertTrue(widget instanceof android.appwidget.AppWidgetHostView);
        // With spanX 2 the widget covers cells (1, 4) and (2, 4), so both lookups return the same
        // view.
        assertSame(widget, page.getChildAt(2, 4));
        assertEquals(bound, ((android.appwidget.AppWidgetHostView) widget).getAppWidgetId());
        // The model keeps it, where a reload reads it from.
        assertTrue(launcher.appModel.getWorkspaceItems().contains(((View) widget).getTag()));
    }

    /** The package badge job (type 4), run as the job service runs it, badges the wallpaper icon. */
    @Test
    @Config(application = LauncherApplication.class)
    public void thePackageBadgeJobBadgesItsFeatureIcon() {
        Launcher launcher = startLauncher();
        Bundle extras = new Bundle();
        extras.putInt("job_type", 4);
        // The request is built and scheduled with the job type in its transient extras;
        // executeJobRequest then runs it directly on the platform job service instead of waiting
        // for the scheduler.
        int id = new JobRequest.Builder("FeatureEventJob").setExact(1000L).setTransientExtras(extras).build().schedule();
        PlatformJobService service = Robolectric.buildService(PlatformJobService.class).get();
        new JobProxy.Common(service, new JobCat("HomeScreenTest"), id)
                .executeJobRequest(JobManager.instance().getJobRequest(id), extras);
        idle();
        // Only the wallpaper icon gets the badge text "1"; the Boost icon stays unbadged.
        assertEquals("1", ((BubbleTextView) icon(launcher, "Wallpapers")).getBadgeText());
        assertNull(((BubbleTextView) icon(launcher, "Boost")).getBadgeText());
    }

    /** The emoji library's picture set as the all-apps icon shows on it; a missing file brings the plain one back. */
    @Test
    public void anEmojiPictureSetAsTheAllAppsIconShowsOnIt() throws Exception {
        Launcher launcher = startLauncher();
        BubbleTextView allApps = (BubbleTextView) icon(launcher, "All apps");
        // An 8×8 opaque red picture makes the icon's middle pixel red whenever the picture is
        // shown.
        Bitmap picture = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        picture.eraseColor(Color.RED);
        File file = new File(launcher.getCacheDir(), "emoji.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            picture.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        setAllAppsPicture(file.getPath());
        assertEquals(Color.RED, centre(allApps));

        // A path to a file that does not exist brings back the plain icon; the loop waits up to
        // 100 rounds of 20 ms plus idle for the middle pixel to stop being red.
        setAllAppsPicture(new File(launcher.getCacheDir(), "gone.png").getPath());
        for (int i = 0; i < 100 && centre(allApps) == Color.RED; i++) {
            Thread.sleep(20);
            idle();
        }
        assertNotEquals(Color.RED, centre(allApps));
    }

    private static void setAllAppsPicture(String path) {
        // The broadcast carries the picture path, and start_launcher_when_done false keeps the
        // receiver from starting the launcher as well.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent("com.futurebits.zmoji.lib.intent.action.SET_AS_ALL_APPS_ICON")
                .putExtra("com.futurebits.zmoji.lib.extra.SET_AS_ALL_APPS_ICON", path)
                .putExtra("start_launcher_when_done", false));
        idle();
    }

    private static int centre(BubbleTextView icon) {
        Bitmap shown = ((BitmapDrawable) icon.getIcon()).getBitmap();
        // Reads the pixel at half the width and height of the shown bitmap; the cast needs the
        // icon drawable to be a BitmapDrawable.
        return shown.getPixel(shown.getWidth() / 2, shown.getHeight() / 2);
    }

    @Test
    public void aFeatureIconSurvivesANewLauncher() {
        // The first start's boost icon, written to the model, is read back by the next launcher.
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        controller.pause().stop().destroy();
        Launcher again = startLauncher();
        View kept = icon(again, "Boost");
        assertTrue(kept.getTag() instanceof IconHelper);
        // The tag is the stored IconHelper, and its featureType is read back as 3.
        assertEquals(3, ((IconHelper) kept.getTag()).featureType);
    }

    @Test
    public void theFirstPageShowsTheWeatherClockWhoseTapsStartTheClockCalendarAndWeatherScreen() throws Exception {
        Locale locale = Locale.getDefault();
        // The UK locale pins the weekday name and the temperature format; the finally block
        // restores the old default so later tests keep it.
        Locale.setDefault(Locale.UK);
        try {
            // The stored weather, as the weather module writes it.
            JSONObject weather = new JSONObject().put("updateTime", System.currentTimeMillis())
                    .put("current", new JSONObject().put("city", "Berlin").put("condition", "SUNNY").put("temp", 21))
                    .put("daily", new JSONArray().put(new JSONObject().put("day", "Mon").put("condition", "RAIN").put("high", 18).put("low", 9)));
            ContentValues values = new ContentValues();
            values.put("rank", 0);
            values.put("weather", weather.toString());
            // Inserting a row through the provider is how the stored weather reaches the clock
            // controller; the loop then waits up to 100 rounds of 20 ms for it to load the data.
            RuntimeEnvironment.getApplication().getContentResolver().insert(WeatherDataProvider.CONTENT_URI, values);
            WeatherClockController controller = WeatherClockController.getInstance();
            for (int i = 0; i < 100 && controller.getWeatherData() == null; i++) {
                Thread.sleep(20);
            }
            Launcher launcher = startLauncher();
            // On this launch the first recorded start is the welcome screen.
            assertEquals(WelcomeActivity.class.getName(), shadowOf(launcher).getNextStartedActivity().getComponent().getClassName());
            WeatherClockView clock = null;
            for (int i = 0; i < page(launcher, 0).getChildCount(); i++) {
                if (page(launcher, 0).getChildAt(i) instanceof WeatherClockView) {
                    clock = (WeatherClockView) page(launcher, 0).getChildAt(i);
                }
            }
            assertNotNull(clock);
            // The clock is found by type, then checked to sit at cell (3, 0) of the first page.
            assertSame(clock, page(launcher, 0).getChildAt(3, 0));
            // Laying the clock out at 800×200 gives it a size before its texts are read.
            clock.layout(0, 0, 800, 200);
            String today = new java.text.SimpleDateFormat("EEEE", Locale.UK).format(new java.util.Date());
            assertTrue(((TextView) clock.findViewById(R.id.date)).getText().toString().startsWith(today));
            assertEquals("21°C Sunny", ((TextView) clock.findViewById(R.id.weather_text)).getText().toString());

            // No clock app installed: the tap starts nothing. Then the clock and calendar apps.
            clock.findViewById(R.id.time).performClick();
            animate();
            assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
            ShadowPackageManager pm = shadowOf(RuntimeEnvironment.getApplication().getPackageManager());
            LauncherTest.install(pm, "com.android.deskclock", "com.android.deskclock.DeskClock", "Clock");
            LauncherTest.install(pm, "com.android.calendar", "com.android.calendar.AllInOneActivity", "Calendar");
            clock.findViewById(R.id.time).performClick();
            animate();
            assertEquals("com.android.deskclock", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());
            clock.findViewById(R.id.date).performClick();
            animate();
            assertEquals("com.android.calendar", shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity().getComponent().getPackageName());

            clock.findViewById(R.id.weather).performClick();
            animate();
            // The weather tap, unlike the clock and date taps, is recorded on the launcher itself.
            Intent opened = shadowOf(launcher).getNextStartedActivity();
            assertEquals(WeatherActivity.class.getName(), opened.getComponent().getClassName());
            WeatherActivity screen = Robolectric.buildActivity(WeatherActivity.class, opened).setup().get();
            assertEquals("Berlin", ((TextView) screen.findViewById(R.id.tv_city)).getText().toString());
            assertEquals("21°C Sunny", ((TextView) screen.findViewById(R.id.weather_text)).getText().toString());
            // The stored weather has one daily entry, so the forecast list shows one row.
            assertEquals(1, ((ViewGroup) screen.findViewById(R.id.forecast_weather_array)).getChildCount());
        } finally {
            Locale.setDefault(locale);
        }
    }
}
