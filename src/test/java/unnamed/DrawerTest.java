/*
 * Drives the real Launcher under Robolectric to check the app drawer, its search, drag to the
 * desktop, the gift card, the desktop search page and the Wi-Fi tile. Each test starts from the
 * state LauncherTest's setUp builds, and tearDown undoes the process-wide state that setUp does
 * not reset. Work hops between the model's worker looper and the main looper, so every step that
 * triggers loading is followed by idle. The drawer lives in a detached window, so drawerApps gives
 * it an exact size before reading labels. Drops are simulated as a move and an up at a cell's
 * centre.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.net.wifi.WifiManager;
import android.provider.Settings;
import android.graphics.Rect;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.PopupWindow;

import com.torteren.antivirus.boost.cleaner.desktop.BubbleTextView;
import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import com.torteren.antivirus.boost.cleaner.R;

import com.torteren.antivirus.boost.cleaner.desktop.quicksettings.WifiSettingsItemView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The app drawer, its gift, the desktop search bar and search page, and the Wi-Fi tile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class DrawerTest {
    @Before
    public void setUp() throws Exception {
        // LauncherTest is created only for its setUp. That resets the singletons, clears
        // ReceiverRegistry, reloads the config and installs Mail, Maps and Notes.
        new LauncherTest().setUp();
    }

    /** The drawer's launcher leaves no registrations for the next test class's application. */
    @After
    public void tearDown() throws Exception {
        // Pending loader work runs first, so it cannot register again after the clear below.
        idle();
        Field instance = AppInfoManager.class.getDeclaredField("instance");
        instance.setAccessible(true);
        // A null instance makes the next test build a fresh AppInfoManager on its own application.
        instance.set(null, null);
        Field registrations = ReceiverRegistry.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((java.util.Map<?, ?>) registrations.get(null)).clear();
    }

    private static void idle() {
        // Each round runs what the previous round posted across the two loopers. Four rounds let a
        // chain of worker-to-main hand-offs finish.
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

    /** The example apps and the app's own entries, by name. */
    private static final List<String> ALL_APPS = Arrays.asList("Antivirus", "Games", "Mail", "Maps", "Notes", "Settings");

    private static Launcher openDrawer() {
        Launcher launcher = startLauncher();
        // The tests below rely on this call leaving allAppsView current on the animation
        // controller.
        launcher.showWidgets(true, false, null);
        idle();
        // Runs delayed tasks up to one second ahead, so the opening animation has ended before any
        // assertion.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        return launcher;
    }

    private static void collect(View view, List<View> found) {
        // Hidden subtrees are skipped, so only icons the user could see are counted. Depth-first
        // order keeps them in on-screen order.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        found.add(view);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), found);
            }
        }
    }

    /** The labels of the app icons the drawer shows. */
    private static List<String> drawerApps(Launcher launcher) {
        // Without an exact measure and layout, the drawer has no size and lays out no icons. 480
        // by 800 gives it a fixed screen.
        launcher.allAppsView.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY));
        launcher.allAppsView.layout(0, 0, 480, 800);
        List<View> views = new ArrayList<>();
        collect(launcher.allAppsView, views);
        List<String> labels = new ArrayList<>();
        for (View v : views) {
            if (v instanceof BubbleTextView) {
                labels.add(((BubbleTextView) v).getText().toString());
            }
        }
        return labels;
    }

    private static View drawerIcon(Launcher launcher, String label) {
        // Called only for its measure and layout; the labels it returns are not used.
        drawerApps(launcher);
        List<View> views = new ArrayList<>();
        collect(launcher.allAppsView, views);
        for (View v : views) {
            if (v instanceof BubbleTextView && label.contentEquals(((BubbleTextView) v).getText())) {
                return v;
            }
        }
        // A label that is not shown gives null, and the caller's click then fails the test.
        return null;
    }

    @Test
    public void drawerOpensOnTheViewStackListsTheAppsStartsATappedOneAndBackClosesIt() {
        Launcher launcher = openDrawer();
        // An open drawer means all of these hold together: current on the view stack, drawer
        // visible and workspace invisible.
        assertSame(launcher.allAppsView, launcher.animationController.getCurrent());
        assertTrue(launcher.isAllAppsShowing());
        assertEquals(View.VISIBLE, launcher.allAppsView.getVisibility());
        assertEquals(View.INVISIBLE, launcher.workspace.getVisibility());
        assertEquals(ALL_APPS, drawerApps(launcher));

        drawerIcon(launcher, "Maps").performClick();
        Intent started = shadowOf(launcher).getNextStartedActivity();
        assertEquals("com.example.maps.MapActivity", started.getComponent().getClassName());

        launcher.onBackPressed();
        idle();
        // Back pops the drawer, so the stack is empty, the drawer is gone and the workspace is
        // visible again.
        assertTrue(launcher.animationController.isStackEmpty());
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
    }

    @Test
    public void anAppInstalledAfterStartIsListedAndGoesWhenRemoved() {
        Launcher launcher = openDrawer();
        android.app.Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        LauncherTest.install(pm, "com.example.clock", "com.example.clock.ClockActivity", "Clock");
        // The model reacts to this broadcast, not to the install alone. Clock then sorts between
        // Antivirus and Games.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.clock")));
        idle();
        assertEquals(Arrays.asList("Antivirus", "Clock", "Games", "Mail", "Maps", "Notes", "Settings"), drawerApps(launcher));

        // uninstall sends ACTION_PACKAGE_REMOVED itself, so only idling is needed.
        LauncherTest.uninstall(app, new ComponentName("com.example.clock", "com.example.clock.ClockActivity"));
        idle();
        assertEquals(ALL_APPS, drawerApps(launcher));
    }

    @Test
    public void orientationToggleSwapsTheControllerAndIsSaved() {
        Launcher launcher = openDrawer();
        // The vertical controller is the default. The popup's horizontal item swaps in the paged
        // one and stores 1 under ui.orientation, read back here with a default of 0.
        assertTrue(launcher.allAppsView.appsAdapter instanceof AllAppsVerticalController);
        launcher.allAppsView.findViewById(R.id.allapps_settings_button).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        popup.getContentView().findViewById(R.id.horizontal_gridview).performClick();
        idle();
        assertTrue(launcher.allAppsView.appsAdapter instanceof AllAppsPagedController);
        assertEquals(1, PreferenceStore.getInstance(AppHolder.context).getInt("ui.orientation", 0));
        // Picking an item also closes the popup, and the same six apps stay listed.
        assertFalse(popup.isShowing());
        assertEquals(ALL_APPS, drawerApps(launcher));
    }

    @Test
    public void typingInTheDrawerShowsOnlyTheMatchingAppsAndBackCancelsTheSearchFirst() {
        Launcher launcher = openDrawer();
        EditText input = (EditText) launcher.allAppsView.findViewById(R.id.all_apps_search_input);
        input.setText("ma");
        idle();
        // ma is a prefix of Mail and Maps and occurs in no other label, so only those two remain.
        assertEquals(Arrays.asList("Mail", "Maps"), drawerApps(launcher));
        input.setText("");
        // An empty query restores the full list at once, with no idle needed.
        assertEquals(ALL_APPS, drawerApps(launcher));
        // A key typed with no focus in the field goes to the search.
        launcher.allAppsView.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_N));
        assertTrue(input.isFocused());
        input.setText("no");
        assertEquals(Arrays.asList("Notes"), drawerApps(launcher));
        // The first back only clears the query. The drawer stays current and lists every app
        // again.
        launcher.onBackPressed();
        assertSame(launcher.allAppsView, launcher.animationController.getCurrent());
        assertEquals("", input.getText().toString());
        assertEquals(ALL_APPS, drawerApps(launcher));
    }

    /** Prefix matches rank before substring matches, a one-letter slip still finds a word, other apps drop out. */
    @Test
    public void appSearcherRanksPrefixBeforeSubstringAndForgivesOneSlip() {
        RiskItem gmail = new RiskItem(new android.content.ComponentName("g", "g.Mail"), "Gmail");
        RiskItem maps = new RiskItem(new android.content.ComponentName("m", "m.Maps"), "Maps");
        RiskItem notes = new RiskItem(new android.content.ComponentName("n", "n.Notes"), "Notes");
        AppSearcher searcher = new AppSearcher(Arrays.asList(gmail, maps, notes));
        assertEquals(Arrays.asList(new AppInfo(maps.componentName, maps.owner), new AppInfo(gmail.componentName, gmail.owner)),
                searcher.search("ma"));
        // nites differs from Notes by one letter, so it still finds Notes.
        assertEquals(Arrays.asList(new AppInfo(notes.componentName, notes.owner)), searcher.search("nites"));
        assertTrue(searcher.search("xyz").isEmpty());
    }

    @Test
    public void longPressInTheDrawerDragsTheAppToTheDesktop() {
        Launcher launcher = openDrawer();
        int before = countOnDesktop(launcher, "Notes");
        // The test expects the long-click handler to report false while it still starts the drag.
        assertFalse(drawerIcon(launcher, "Notes").performLongClick());
        idle();
        assertTrue(launcher.dragController.isDragging());
        // While dragging, allAppsPage is current and the drawer is gone, so the drop lands on the
        // desktop.
        assertSame(launcher.allAppsPage, launcher.animationController.getCurrent());
        assertEquals(View.GONE, launcher.allAppsView.getVisibility());
        CellLayout page = launcher.workspace.getCurrentDropLayout();
        int[] cell = new int[2];
        // A free 1x1 cell must exist for the drop to add an icon.
        assertTrue(page.findCellForSpan(cell, 1, 1));
        dropAt(launcher, page, cell);
        assertFalse(launcher.dragController.isDragging());
        assertEquals(before + 1, countOnDesktop(launcher, "Notes"));
    }

    private static void dropAt(Launcher launcher, CellLayout page, int[] cell) {
        Rect r = new Rect();
        launcher.dragLayer.getViewRect(page, r);
        // This aims at the cell's centre. For cell 2 of 4 columns on a 480-wide page at left 0: 5
        // * 480 / 8 = 300, the middle of 240..360.
        int x = r.left + (cell[0] * 2 + 1) * r.width() / (2 * page.getCountX());
        int y = r.top + (cell[1] * 2 + 1) * r.height() / (2 * page.getCountY());
        long now = SystemClock.uptimeMillis();
        // The long press already began the drag, so only a move and then an up are dispatched.
        for (int action : new int[]{MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP}) {
            MotionEvent ev = MotionEvent.obtain(now, now, action, x, y, 0);
            launcher.dragLayer.dispatchTouchEvent(ev);
            // Events come from a shared pool, so each one is returned after use.
            ev.recycle();
        }
        idle();
        // Lets the drop animation and the icon binding that follows it finish.
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        idle();
    }

    @Test
    public void anAppDroppedFromTheDrawerOnAFullPageSaysThereIsNoRoom() {
        Launcher launcher = openDrawer();
        int before = countOnDesktop(launcher, "Notes");
        assertFalse(drawerIcon(launcher, "Notes").performLongClick());
        idle();
        CellLayout page = launcher.workspace.getCurrentDropLayout();
        int[] cell = new int[2];
        // Fills every free cell with plain views until no 1x1 space is left, so the drop has
        // nowhere to go.
        while (page.findCellForSpan(cell, 1, 1)) {
            ItemBase filler = new ItemBase();
            filler.cellX = cell[0];
            filler.cellY = cell[1];
            page.addViewToCellLayout(new View(launcher), filler);
        }
        dropAt(launcher, page, cell);
        assertFalse(launcher.dragController.isDragging());
        assertEquals(before, countOnDesktop(launcher, "Notes"));
        // A rejected drop leaves the count unchanged and shows the out-of-space toast.
        assertEquals(launcher.getString(com.torteren.antivirus.boost.cleaner.R.string.out_of_space),
                org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
    }

    private static int countOnDesktop(Launcher launcher, String label) {
        int count = 0;
        for (int p = 0; p < launcher.workspace.getChildCount(); p++) {
            ViewGroup page = (ViewGroup) launcher.workspace.getChildAt(p);
            // Only direct children of each workspace page are checked.
            for (int i = 0; i < page.getChildCount(); i++) {
                View v = page.getChildAt(i);
                if (v instanceof BubbleTextView && label.contentEquals(((BubbleTextView) v).getText())) {
                    count++;
                }
            }
        }
        return count;
    }

    @Test
    public void giftClickOfflineShowsTheNoAdCardAndBackClosesIt() {
        // This host has no Google Play services to give Audience Network an advertising id.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        Launcher launcher = openDrawer();
        ConnectivityManager cm = (ConnectivityManager) launcher.getSystemService(Context.CONNECTIVITY_SERVICE);
        // With no active network the launcher counts as offline.
        shadowOf(cm).setActiveNetworkInfo(null);
        View gift = launcher.allAppsView.findViewById(R.id.interstitial_ad_container);
        assertEquals(View.VISIBLE, gift.getVisibility());
        gift.performClick();
        idle();
        View card = launcher.allAppsView.findViewById(R.id.refresh_view);
        assertNotNull(card);
        assertTrue(card.isShown());
        assertEquals(View.VISIBLE, launcher.allAppsView.findViewById(R.id.gift_layout).getVisibility());
        // The gift click shows the refresh card inside the gift layout and hides the app list.
        assertEquals(View.GONE, launcher.allAppsView.findViewById(R.id.all_apps_content_view).getVisibility());

        launcher.onBackPressed();
        assertSame(launcher.allAppsView, launcher.animationController.getCurrent());
        assertEquals(View.GONE, launcher.allAppsView.findViewById(R.id.gift_layout).getVisibility());
        assertEquals(View.VISIBLE, launcher.allAppsView.findViewById(R.id.all_apps_content_view).getVisibility());
        // Back removes the card from the drawer entirely, not just from view.
        assertNull(launcher.allAppsView.findViewById(R.id.refresh_view));
    }

    @Test
    public void searchBarTapPushesTheSearchPageAndBackClearsTheQueryThenPopsIt() {
        Launcher launcher = startLauncher();
        assertEquals(View.VISIBLE, launcher.searchBar.getVisibility());
        assertTrue(launcher.searchBar.isShown());
        launcher.searchBar.performClick();
        idle();
        assertSame(launcher.searchLayoutContainer, launcher.animationController.getCurrent());
        assertEquals(View.VISIBLE, launcher.searchLayoutContainer.getVisibility());
        EditText input = (EditText) launcher.searchLayoutContainer.findViewById(R.id.search_input);
        // An empty query starts no search; a typed one a web search.
        shadowOf(launcher).clearNextStartedActivities();
        // An empty query starts nothing; only typed text leads to ACTION_WEB_SEARCH.
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(launcher).getNextStartedActivity());
        input.setText("maps");
        input.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals(Intent.ACTION_WEB_SEARCH, shadowOf(launcher).getNextStartedActivity().getAction());
        // The first back clears the query and keeps the page; the second pops it off the stack.
        launcher.onBackPressed();
        assertSame(launcher.searchLayoutContainer, launcher.animationController.getCurrent());
        assertEquals("", input.getText().toString());
        launcher.onBackPressed();
        idle();
        assertTrue(launcher.animationController.isStackEmpty());
        assertEquals(View.GONE, launcher.searchLayoutContainer.getVisibility());
    }

    @Test
    public void wifiTileTogglesWifiOnATapAndOpensItsSettingsOnALongPress() {
        Context context = RuntimeEnvironment.getApplication();
        WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // Wi-Fi starts off, so the first tap turns it on and the second turns it off.
        wifi.setWifiEnabled(false);
        WifiSettingsItemView tile = new WifiSettingsItemView(context, null);
        tile.performClick();
        assertTrue(wifi.isWifiEnabled());
        tile.performClick();
        assertFalse(wifi.isWifiEnabled());
        // The tile hears the system's Wi-Fi broadcasts only while it is in a window.
        Intent wifiChanged = new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION);
        android.widget.FrameLayout window = new android.widget.FrameLayout(context);
        // The tile is attached to a live activity's window, so attaching and detaching register
        // and drop its receiver.
        Robolectric.buildActivity(android.app.Activity.class).setup().get().setContentView(window);
        window.addView(tile);
        assertTrue(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(wifiChanged));
        window.removeView(tile);
        assertFalse(shadowOf(RuntimeEnvironment.getApplication()).hasReceiverForIntent(wifiChanged));
        // A consumed long press starts the Wi-Fi settings screen, and the start is recorded on the
        // application.
        assertTrue(tile.performLongClick());
        Intent started = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(Settings.ACTION_WIFI_SETTINGS, started.getAction());
    }
}
