package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.res.Resources;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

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

/**
 * The home screen as the program joins it: Launcher binds to the model through AppInfoManager,
 * which loads the installed apps and shows them as icons on the workspace.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class LauncherTest {
    /** The app's Application base (LauncherApplication builds on it). */
    public static class HomeApp extends AppContextProvider {
        @Override
        protected String getConfigFileName() {
            return "config-r.ya";
        }
    }

    private static final String[][] APPS = {
            {"com.example.mail", "com.example.mail.MainActivity", "Mail"},
            {"com.example.maps", "com.example.maps.MapActivity", "Maps"},
            {"com.example.notes", "com.example.notes.NotesActivity", "Notes"},
    };

    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // The process-wide singletons would keep the previous test's application.
        for (Class<?> c : new Class<?>[]{AppInfoManager.class, ThemeObserver.class, ThemeLoader.class, WeatherClockController.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        // AppInfoManager reads a resource by a numeric id not yet pinned to a name; until it is,
        // a missing string reads as empty (no app filter configured).
        // Registrations kept by ReceiverRegistry belong to the previous test's application.
        Field registrations = ReceiverRegistry.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((java.util.Map<?, ?>) registrations.get(null)).clear();
        // The shipped config, as a new process reads it (earlier tests may have set their own).
        ConfigReader.load(app, "config-r.ya");
        AppInfoManager.appContext = new StringSafeContext(app);
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        for (String[] a : APPS) {
            install(pm, a[0], a[1], a[2]);
        }
    }

    /** No loader work may outlive the test's package manager. */
    @After
    public void tearDown() {
        idle();
    }

    /** Reads missing strings as empty. */
    static final class StringSafeContext extends ContextWrapper {
        private final Resources resources;

        StringSafeContext(Context base) {
            super(base);
            Resources r = base.getResources();
            resources = new Resources(r.getAssets(), r.getDisplayMetrics(), r.getConfiguration()) {
                @Override
                public String getString(int id) {
                    try {
                        return super.getString(id);
                    } catch (Resources.NotFoundException e) {
                        return "";
                    }
                }
            };
        }

        @Override
        public Resources getResources() {
            return resources;
        }
    }

    public static void install(ShadowPackageManager pm, String pkg, String activity, String label) {
        PackageInfo pi = new PackageInfo();
        pi.packageName = pkg;
        pi.applicationInfo = new ApplicationInfo();
        pi.applicationInfo.packageName = pkg;
        pi.applicationInfo.nonLocalizedLabel = label;
        pm.installPackage(pi);
        ComponentName cn = new ComponentName(pkg, activity);
        ActivityInfo act = pm.addActivityIfNotPresent(cn);
        act.nonLocalizedLabel = label;
        act.exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(cn, filter);
    }

    /** Takes the app of activity off the package manager and broadcasts its removal, as the system does. */
    public static void uninstall(Application app, ComponentName activity) {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        pm.clearIntentFilterForActivity(activity);
        pm.removeActivity(activity);
        pm.removePackage(activity.getPackageName());
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_REMOVED, Uri.parse("package:" + activity.getPackageName())));
    }

    private static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    private static List<BubbleTextView> icons(Launcher launcher) {
        List<BubbleTextView> found = new ArrayList<>();
        collect(launcher.workspace, found);
        return found;
    }

    private static void collect(View view, List<BubbleTextView> found) {
        if (view instanceof BubbleTextView) {
            found.add((BubbleTextView) view);
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                collect(group.getChildAt(i), found);
            }
        }
    }

    private static BubbleTextView icon(Launcher launcher, String label) {
        for (BubbleTextView icon : icons(launcher)) {
            if (label.contentEquals(icon.getText())) {
                return icon;
            }
        }
        return null;
    }

    private ActivityController<Launcher> startLauncher() {
        ActivityController<Launcher> controller = Robolectric.buildActivity(Launcher.class).setup();
        idle();
        return controller;
    }

    @Test
    public void installedAppsAreShownAndATapStartsTheApp() {
        Launcher launcher = startLauncher().get();
        // The first start also opens the welcome page.
        Intent welcome = shadowOf(launcher).getNextStartedActivity();
        assertEquals(WelcomeActivity.class.getName(), welcome.getComponent().getClassName());

        // The first start's four feature icons, the three example apps and the app's own entries:
        // games, antivirus and settings.
        assertEquals(10, icons(launcher).size());
        BubbleTextView maps = icon(launcher, "Maps");
        assertNotNull(maps);
        assertNotNull(maps.getIcon());

        maps.performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals(new ComponentName("com.example.maps", "com.example.maps.MapActivity"), started.getComponent());
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
    }

    @Test
    public void anItemAddedThroughTheModelIsShownAndKept() {
        ActivityController<Launcher> controller = startLauncher();
        Launcher launcher = controller.get();
        DesktopShortcut shortcut = new DesktopShortcut();
        shortcut.title = "Web";
        shortcut.intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://example.com/"));
        final View[] bound = new View[1];
        launcher.appModel.addItem(launcher, shortcut, ItemBase.ITEM_TYPE_SHORTCUT, new AppModel.ModelChangeListener() {
            @Override
            public void onItemBindComplete(View view) {
                bound[0] = view;
            }
        });
        idle();

        assertNotNull(bound[0]);
        assertEquals(bound[0], icon(launcher, "Web"));
        // Placed on the first free cell: the weather clock holds the first row, the ten icons
        // two rows (4 cells each) and two more.
        assertEquals(2, shortcut.cellX);
        assertEquals(3, shortcut.cellY);

        // A new launcher (the model reloaded from the provider) shows it again, on the same cell.
        controller.pause().stop().destroy();
        Launcher again = startLauncher().get();
        BubbleTextView kept = icon(again, "Web");
        assertNotNull(kept);
        DesktopShortcut info = kept.getShortcutInfo();
        assertEquals(2, info.cellX);
        assertEquals("https://example.com/", info.intent.getDataString());
        assertEquals(11, icons(again).size());
    }

    @Test
    public void anUninstalledAppsIconGoes() {
        ActivityController<Launcher> controller = startLauncher();
        Launcher launcher = controller.get();
        assertNotNull(icon(launcher, "Notes"));

        ComponentName notes = new ComponentName("com.example.notes", "com.example.notes.NotesActivity");
        uninstall(app, notes);
        idle();

        assertNull(icon(launcher, "Notes"));
        assertNotNull(icon(launcher, "Mail"));
        assertFalse(launcher.appModel.getAllApps().contains(new RiskItem(notes, "Notes")));

        // Nor does it come back when the desktop is loaded again.
        controller.pause().stop().destroy();
        Launcher again = startLauncher().get();
        assertNull(icon(again, "Notes"));
        assertEquals(9, icons(again).size());
    }

    /** An unread-count broadcast reaches BadgeChangeReceiver (registered with the model) and the app's icon. */
    @Test
    public void aBadgeCountBroadcastShowsOnTheAppsIcon() {
        Launcher launcher = startLauncher().get();
        app.sendBroadcast(new Intent("android.intent.action.BADGE_COUNT_UPDATE")
                .putExtra("badge_count_package_name", "com.example.mail")
                .putExtra("badge_count_class_name", "com.example.mail.MainActivity")
                .putExtra("badge_count", 3));
        idle();
        assertEquals(3, icon(launcher, "Mail").getBadgeCount());
        assertEquals(0, icon(launcher, "Maps").getBadgeCount());
    }

    /** With the screen on, the Launcher's battery receiver passes level changes on as notices. */
    @Test
    public void batteryChangesWhileTheScreenIsOnAreNoticed() {
        startLauncher();
        final List<String> notices = new ArrayList<>();
        EventListener listener = new EventListener() {
            @Override
            public void onEvent(String name, Event event) {
                notices.add(name + ":" + event.getExtra("level"));
            }
        };
        EventBus.register("battery_level_changed", listener);
        EventBus.register("battery_charging_changed", listener);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 45).putExtra("scale", 50)
                .putExtra("status", android.os.BatteryManager.BATTERY_STATUS_DISCHARGING));
        idle();
        EventBus.unregister(listener);
        assertTrue(notices.contains("battery_level_changed:90"));
        assertTrue(notices.contains("battery_charging_changed:90"));
    }

    /** Screen off (once the monitor's five minutes pass) stops the battery receiver; screen on starts it again. */
    @Test
    public void theBatteryReceiverHearsNothingWhileTheScreenIsOff() {
        startLauncher();
        final List<String> levels = new ArrayList<>();
        EventListener listener = (name, event) -> levels.add(event.getExtra("level"));
        EventBus.register("battery_level_changed", listener);
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.MINUTES);
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 20).putExtra("scale", 100));
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_SCREEN_ON));
        idle();
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 30).putExtra("scale", 100));
        idle();
        EventBus.unregister(listener);
        assertEquals(java.util.Collections.singletonList("30"), levels);
    }

    /** A destroyed launcher's clean center and search bar leave the shared score manager and the app's receivers. */
    @Test
    public void aDestroyedLaunchersViewsStopListening() {
        ActivityController<Launcher> controller = startLauncher();
        com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView old =
                (com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView) controller.get().cleanCenterView;
        int screenReceivers = screenReceivers();
        controller.pause().stop().destroy();
        old.lastLevel = -1;
        ScoreManager.getInstance().update();
        assertEquals(-1, old.lastLevel);
        assertEquals(screenReceivers - 1, screenReceivers());
    }

    /** Receivers of the search bar's screen off and user present broadcasts. */
    private int screenReceivers() {
        int count = 0;
        for (org.robolectric.shadows.ShadowApplication.Wrapper wrapper : shadowOf(app).getRegisteredReceivers()) {
            IntentFilter filter = wrapper.getIntentFilter();
            if (filter.hasAction(Intent.ACTION_SCREEN_OFF) && filter.hasAction(Intent.ACTION_USER_PRESENT)) {
                count++;
            }
        }
        return count;
    }
}
