/*
 * Drives the theme and wallpaper screens under Robolectric. setUp clears the singletons and
 * receiver registrations, reloads the shipped config, resets the sorter and installs a sample
 * theme package. It also registers a real CustomizeService binder, so the screens' bindService
 * calls connect to it; tearDown drains queued work and clears the registrations again. Tests click
 * buttons and then check button texts, the applied theme, started intents and the system
 * wallpaper. Two tests serve files from a temporary folder over a loopback server and poll with
 * short sleeps, because that work runs off the main thread.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.IBinder;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Button;

import com.cyroza.engine.server.LoopbackUpdateServer;
import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.customize.CustomizeService;
import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.customize.activity.CustomizeActivity;
import com.torteren.antivirus.boost.cleaner.customize.activity.ThemeDissertationActivity;
import com.torteren.antivirus.boost.cleaner.customize.activity.ThemeLocalActivity;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineThemePage;
import com.torteren.antivirus.boost.cleaner.customize.view.OnlineWallpaperListView;
import com.torteren.antivirus.boost.cleaner.view.ThemeViewPager;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;
import java.nio.file.Files;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/**
 * The theme screens as the program joins them: each binds the customize service, which answers
 * from AppInfoManager's current theme and applies themes through it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class ThemeScreensTest {
    /**
     * Installed in setUp as a bare package with no activities; the screens treat it as an
     * installed theme that can be applied.
     */
    static final String SAMPLE = "com.themelab.launcher.sample";
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();
    private Application app;

    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Nulling each static instance makes the next getInstance build a new object against this
        // test's application instead of a previous one.
        for (Class<?> c : new Class<?>[]{AppInfoManager.class, ThemeObserver.class, ThemeLoader.class}) {
            Field f = c.getDeclaredField("instance");
            f.setAccessible(true);
            f.set(null, null);
        }
        clearRegistrations();
        // Reads missing strings as empty instead of throwing, through the wrapper in LauncherTest.
        AppInfoManager.appContext = new LauncherTest.StringSafeContext(app);
        // A test may have replaced the config; each starts from the shipped one.
        ConfigReader.load(app, "config-r.ya");
        // Reset after the config is loaded, as the campaign test also does after it swaps in its
        // own config.
        ItemSorter.reset();
        PackageInfo sample = new PackageInfo();
        sample.packageName = SAMPLE;
        sample.applicationInfo = new ApplicationInfo();
        sample.applicationInfo.packageName = SAMPLE;
        shadowOf(app.getPackageManager()).installPackage(sample);
        // Creates the manager now, after its context is set and the sample package installed,
        // rather than lazily inside a screen.
        AppInfoManager.getInstance();
        // The screens bind CustomizeService; Robolectric hands them the binder it returns.
        IBinder binder = Robolectric.buildService(CustomizeService.class).create().get().onBind(new Intent());
        shadowOf(app).setComponentNameAndServiceForBindService(new ComponentName(app, CustomizeService.class), binder);
    }

    @After
    public void tearDown() throws Exception {
        idle();
        // The registrations belong to this test's application; later tests must not unregister them.
        clearRegistrations();
    }

    /**
     * Clears the static map in place without unregistering anything, so no call reaches a receiver
     * of a finished application.
     */
    static void clearRegistrations() throws Exception {
        Field registrations = ReceiverRegistry.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((java.util.Map<?, ?>) registrations.get(null)).clear();
    }

    /**
     * Each round runs the worker looper's queue and then the main one, so a result posted back
     * from the worker runs in the same round; four rounds allow a few such hops.
     */
    static void idle() {
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    @Test
    public void campaignCardOpensThePageWhoseCardsShowApplyAndDownload() throws Exception {
        String own = app.getPackageName();
        // Replaces the static config through reflection with a campaign whose window spans the
        // present. It lists three packages in order: this app, the installed sample, and one that
        // is not installed.
        Field config = ConfigReader.class.getDeclaredField("config");
        config.setAccessible(true);
        config.set(null, ConfigReader.parse("{\"Application\": {\"Themes\": {\"Campaigns\": [{"
                + "\"StartTime\": \"2000-01-01 00:00:00\", \"EndTime\": \"2999-01-01 00:00:00\", "
                + "\"ImageUrl\": \"http://127.0.0.1/campaign.png\", "
                + "\"ThemePackages\": [\"" + own + "\", \"" + SAMPLE + "\", \"com.example.theme\"]}]}}}"));
        ItemSorter.reset();

        // Opening the theme store during the campaign shows the campaign card; Enter opens the page.
        CustomizeActivity store = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
        idle();
        // The store shows the campaign card as a fragment tagged "campaign"; it is null if no
        // campaign is active.
        CampaignDialogFragment card = (CampaignDialogFragment) store.getSupportFragmentManager().findFragmentByTag("campaign");
        card.getView().findViewById(R.id.campaign_enter).performClick();
        Intent page = shadowOf(store).getNextStartedActivity();
        assertEquals(ThemeDissertationActivity.class.getName(), page.getComponent().getClassName());

        ThemeDissertationActivity activity = Robolectric.buildActivity(ThemeDissertationActivity.class, page).setup().get();
        idle();
        TextView button = activity.findViewById(R.id.theme_dissertation_apply);
        // The card pager is the first child of the circle layout; card index matches the
        // campaign's package order.
        ViewPager cards = (ViewPager) ((ViewGroup) activity.findViewById(R.id.theme_dissertation_circle_layout)).getChildAt(0);
        // Card 0 is this app's own theme, which is current, so the button reads current and cannot
        // be clicked.
        assertEquals(app.getString(R.string.theme_current), button.getText().toString());
        assertFalse(button.isClickable());

        // Card 2 is the uninstalled package, so the button offers a download that opens its store
        // page.
        cards.setCurrentItem(2);
        assertEquals(app.getString(R.string.theme_download), button.getText().toString());
        button.performClick();
        assertEquals(Uri.parse("market://details?id=com.example.theme"), shadowOf(app).getNextStartedActivity().getData());

        // Card 1 is the installed sample, so the button offers to apply it.
        cards.setCurrentItem(1);
        assertEquals(app.getString(R.string.theme_apply), button.getText().toString());
        button.performClick();
        assertFalse(activity.isFinishing());
        idle();
        // The page ends once the reload that the new theme started has finished.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(activity.isFinishing());
        assertEquals(SAMPLE, AppInfoManager.getInstance().iconPackManager.currentTheme.packageName);
        // One apply leaves the stored apply counter at 1.
        assertEquals(1, PreferenceStore.getInstance(app).getInt("apply_theme_or_wallpaper", 0));
    }

    @Test
    public void shortcutWithoutPictureGetsTheThemesWrapperIcon() throws Exception {
        Launcher launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        BubbleTextView bubble = new BubbleTextView(launcher);
        DesktopShortcut shortcut = new DesktopShortcut();
        shortcut.title = "Shortcut";
        // No picture is given, so the bubble has to build its icon from the current theme's
        // wrapper.
        bubble.applyShortcutInfo(shortcut, null, false);
        // The picture is made on the background thread and set on the main thread.
        for (int i = 0; i < 500 && bubble.getIcon() == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        Bitmap icon = ((BitmapDrawable) bubble.getIcon()).getBitmap();
        // Only the centre pixel is checked, against the fixed opaque colour expected from the
        // default theme's wrapper.
        assertEquals(0xFFD86F4B, icon.getPixel(icon.getWidth() / 2, icon.getHeight() / 2));
    }

    @Test
    public void customizeScreenPagesThroughTheStoresWallpapersAndATapSetsOne() throws Exception {
        File store = new File(tmp.getRoot(), "store/wallpapers");
        store.mkdirs();
        // The address must use the loopback server's port, 18361, started below over the temporary
        // root.
        String base = "http://127.0.0.1:18361/store/wallpapers/";
        int[] colors = {0xFF2080E0, 0xFFE08020};
        for (int i = 1; i <= 2; i++) {
            try (FileOutputStream out = new FileOutputStream(new File(store, i + ".png"))) {
                Bitmap picture = Bitmap.createBitmap(6, 6, Bitmap.Config.ARGB_8888);
                picture.eraseColor(colors[i - 1]);
                picture.compress(Bitmap.CompressFormat.PNG, 100, out);
            }
            // Page 1 has one wallpaper and HasMore true, and page 2 has the other and HasMore
            // false, so the list has to fetch twice.
            Files.write(new File(store, i + ".json").toPath(), ("{\"Wallpapers\": [{\"Url\": \"" + base + i
                    + ".png\"}], \"HasMore\": " + (i == 1) + "}").getBytes("UTF-8"));
        }
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), 18361);
        server.start();
        try {
            CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
            // Two children means the first wallpaper plus the trailing More item, which is the
            // last child.
            OnlineWallpaperListView list = waitFor(activity, OnlineWallpaperListView.class, 2);
            // The first list page says there is more: "More" fetches the second.
            list.getChildAt(list.getChildCount() - 1).performClick();
            waitFor(activity, OnlineWallpaperListView.class, 3);
            // Three children after the second page: two wallpapers and the More item, now hidden
            // because page 2 has no more.
            assertEquals(View.GONE, list.getChildAt(2).getVisibility());

            // Child 1 is page 2's wallpaper, filled with colors[1].
            list.getChildAt(1).performClick();
            WallpaperManager manager = WallpaperManager.getInstance(app);
            // Setting the wallpaper runs off the main thread, so this polls the shadow manager up
            // to 500 times, 10 ms apart.
            for (int i = 0; i < 500 && shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM) == null; i++) {
                Thread.sleep(10);
            }
            Bitmap set = shadowOf(manager).getBitmap(WallpaperManager.FLAG_SYSTEM);
            // (3, 3) lies inside the 6×6 picture, so it must carry the picture's solid fill.
            assertEquals(colors[1], set.getPixel(3, 3));
        } finally {
            server.stop();
        }
    }

    @Test
    public void themesTabAppliesAThemeAndItsButtonsFollow() throws Exception {
        CustomizeActivity activity = Robolectric.buildActivity(CustomizeActivity.class).setup().get();
        idle();
        OnlineThemePage themes = find(activity.getWindow().getDecorView(), OnlineThemePage.class);
        // Rows: the default theme (current), then the installed sample theme (apply).
        assertEquals(app.getString(R.string.theme_current), button(themes, 0).getText().toString());
        assertEquals(app.getString(R.string.theme_apply), button(themes, 1).getText().toString());
        // Row 1 is the sample theme; the five-second clock advance lets the reload that applying
        // starts run to its end.
        button(themes, 1).performClick();
        idle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.theme_current), button(themes, 1).getText().toString());
        assertFalse(activity.isFinishing());
        // The default theme is installed by definition: it can be applied again.
        assertEquals(app.getString(R.string.theme_apply), button(themes, 0).getText().toString());
        button(themes, 0).performClick();
        idle();
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertEquals(app.getString(R.string.theme_current), button(themes, 0).getText().toString());
        assertEquals(app.getPackageName(), AppInfoManager.getInstance().iconPackManager.currentTheme.packageName);
    }

    /**
     * Measures and lays the page out at a fixed 480×800 before each lookup, so its rows are laid
     * out and show the latest state. It returns the first Button found in the given row.
     */
    private static Button button(OnlineThemePage list, int row) {
        list.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 480, 800);
        return find(list.getChildAt(row), Button.class);
    }

    /** Idles until the screen's first view of that type has the given number of children. */
    private static <T extends ViewGroup> T waitFor(android.app.Activity activity, Class<T> type, int children) throws Exception {
        // At most 500 tries 10 ms apart, about five seconds, idling the main looper between tries;
        // the view is looked up again on each try.
        for (int i = 0; i < 500; i++) {
            T view = find(activity.getWindow().getDecorView(), type);
            if (view != null && view.getChildCount() >= children) {
                return view;
            }
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
        }
        throw new AssertionError("no " + type.getSimpleName() + " with " + children + " children");
    }

    /**
     * Depth-first search in child order that returns the view itself if it matches, else the first
     * match below it, else null.
     */
    private static <T> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    @Test
    public void customizeServiceAnswersTheCurrentThemeAndAppliesAnother() throws Exception {
        ThemeLocalActivity activity = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        idle();
        // True only once the binder registered in setUp has been delivered to the activity's
        // connection.
        assertTrue(activity.connected);
        assertEquals(app.getPackageName(), activity.getService().getCurrentTheme());
        // Own package is SAME (the current theme), the installed sample is THEME, and a package
        // that is not installed is OTHER.
        assertEquals(CustomizeBaseActivity.ConnectionState.SAME, activity.resolveState(app.getPackageName()));
        assertEquals(CustomizeBaseActivity.ConnectionState.THEME, activity.resolveState(SAMPLE));
        assertEquals(CustomizeBaseActivity.ConnectionState.OTHER, activity.resolveState("com.example.absent"));

        // The call goes through the service's binder and changes the manager's current theme at
        // once, with no idling.
        activity.getService().applyTheme(SAMPLE);
        assertEquals(SAMPLE, activity.getService().getCurrentTheme());
        assertEquals(SAMPLE, AppInfoManager.getInstance().iconPackManager.currentTheme.packageName);

        // After a disconnect every package resolves to FAILED, the installed sample included.
        activity.onServiceDisconnected(null);
        assertEquals(CustomizeBaseActivity.ConnectionState.FAILED, activity.resolveState(SAMPLE));
    }

    @Test
    public void localThemeOfTheOwnPackageShowsTwoPreviewsAndIsCurrent() {
        ThemeLocalActivity activity = Robolectric.buildActivity(ThemeLocalActivity.class,
                ThemeLocalActivity.createIntent(app, app.getPackageName())).setup().get();
        idle();
        ThemeViewPager pager = activity.findViewById(R.id.theme_local_preview_pager);
        // Two previews are expected for the app's own theme, whose button reads current and is not
        // selected.
        assertEquals(2, pager.getAdapter().getCount());
        Button apply = activity.findViewById(R.id.theme_local_apply);
        assertEquals(app.getString(R.string.theme_current), apply.getText().toString());
        assertFalse(apply.isSelected());
        assertFalse(activity.isFinishing());
    }
}
