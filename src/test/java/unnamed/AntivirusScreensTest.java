/*
 * Drives the antivirus screens end to end under Robolectric, over the real engine and signature
 * files. The set-up resets static singletons and the receiver registry, starts the engine, and
 * installs the package named by BAD with a launcher entry. It then lists that package's APK digest
 * as a threat and builds the home screen, so the app model the scan walks holds it. Tests open the
 * scan, result list, detail, ignore alert, ignore list, settings and file scan screens, then check
 * which activity each starts next and what ScanPreferences and VirusScanner hold afterwards.
 * runUntil is the shared pump: it idles the background loopers, advances the main clock and draws
 * the window. The install-scan test serves a signature update from a loopback server, then
 * broadcasts package-added and waits on DelayedExecutor.
 */
package unnamed;

import static com.cyroza.engine.EngineTestSupport.initEngine;
import static com.cyroza.engine.EngineTestSupport.installPackage;
import static com.cyroza.engine.EngineTestSupport.installSignatures;
import static com.cyroza.engine.EngineTestSupport.md5;
import static com.cyroza.engine.EngineTestSupport.write;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;
import com.torteren.antivirus.boost.cleaner.R;
import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.server.LoopbackUpdateServer;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusFileScanActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusIgnoreAlertActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusIgnoreListActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusResultProcessActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusSettingsActivity;
import com.torteren.antivirus.boost.cleaner.desktop.antivirus.scanresult.AntivirusScanResultActivity;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.io.File;
import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowPackageManager;

/** The antivirus screens as the program joins them, over the engine and its signature files. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class AntivirusScreensTest {

    /**
     * Package name of the app the set-up installs and whose APK digest the set-up's signatures
     * flag; tests add, remove, scan and ignore it by this name.
     */
    private static final String BAD = "com.example.bad";

    /**
     * Holds the APKs each test writes and, in the update tests, the files the loopback server
     * serves; JUnit deletes it after each test.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Application app;

    /**
     * Steps that depend on each other come in order: the APK is written before its MD5 goes into
     * the signatures, and the package gets its launcher entry before the home screen loads the app
     * model.
     */
    @Before
    public void setUp() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Static fields can outlive one test's application in this JVM, so the cached instances
        // are cleared by reflection before this test's context is handed out.
        for (Class<?> c : new Class<?>[]{AppInfoManager.class, ThemeObserver.class, ThemeLoader.class}) {
            set(c, "instance", null);
        }
        // The registry's static map is emptied for the same reason, so receivers recorded for an
        // earlier test's application do not stay in it.
        Field registrations = ReceiverRegistry.class.getDeclaredField("registrations");
        registrations.setAccessible(true);
        ((java.util.Map<?, ?>) registrations.get(null)).clear();
        AppInfoManager.appContext = new LauncherTest.StringSafeContext(app);
        initEngine();
        set(Class.forName("unnamed.VirusScanner$Holder"), "instance", new VirusScanner());
        // Only the MD5 of these bytes matters to the engine: any file whose content is also "bad",
        // such as BAD + "2" or game.apk in later tests, has the same digest and is flagged as
        // well.
        File apk = write(tmp.newFile("bad.apk"), "bad".getBytes("UTF-8"));
        installPackage(app, BAD, apk);
        // The main activity is exported and given a MAIN/LAUNCHER filter so the package counts as
        // a launchable app in the model the home screen loads.
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName main = new ComponentName(BAD, BAD + ".Main");
        pm.addActivityIfNotPresent(main).exported = true;
        IntentFilter filter = new IntentFilter(Intent.ACTION_MAIN);
        filter.addCategory(Intent.CATEGORY_LAUNCHER);
        pm.addIntentFilterForActivity(main, filter);
        // Signature set "1" has one line, the APK's digest followed by a threat name; a test that
        // wants a clean scan installs set "2" with no lines instead.
        installSignatures(app, "1", md5(apk) + " Trojan/Android.Fake.a[exp]");
        // The home screen loads the app model the scan walks.
        Robolectric.buildActivity(Launcher.class).setup();
        // With a null activity, runUntil only pumps loopers; here it waits until the launcher
        // model lists at least one app.
        runUntil(null, () -> AppInfoManager.getInstance().launcherModel.getAllApps().size() > 0);
        // Its first start also opens the welcome page.
        while (shadowOf(app).getNextStartedActivity() != null) {
        }
    }

    /**
     * Writes a static field, private or not; the null target passed to Field.set is why only
     * static fields can be set this way.
     */
    private static void set(Class<?> c, String name, Object value) throws Exception {
        Field f = c.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    /** Advances the clock, drawing the window as the screen would, until the condition holds. */
    private static void runUntil(Activity activity, Callable<Boolean> condition) throws Exception {
        // Each of the at most 600 rounds advances the main clock by 50 ms, so a condition has
        // about 30 s of simulated time, plus 5 ms of real sleep per round, before the timeout.
        for (int i = 0; i < 600; i++) {
            // Background loopers are idled first, so work they post to the main thread is already
            // queued when the main clock advances.
            for (Looper looper : ShadowLooper.getAllLoopers()) {
                if (looper != Looper.getMainLooper()) {
                    shadowOf(looper).idle();
                }
            }
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            if (activity != null) {
                // The window is drawn every round because the conditions tests wait on, such as
                // the intro container's scale reaching 1, depend on animations progressing.
                View root = activity.getWindow().getDecorView();
                // A frame's drawing time, which view animations run on.
                Field info = View.class.getDeclaredField("mAttachInfo");
                info.setAccessible(true);
                Object attachInfo = info.get(root);
                Field time = attachInfo.getClass().getDeclaredField("mDrawingTime");
                time.setAccessible(true);
                time.setLong(attachInfo, android.os.SystemClock.uptimeMillis());
                // Width and height are clamped to at least 1 because Bitmap.createBitmap rejects a
                // zero size, which a view not yet laid out reports.
                root.draw(new Canvas(Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()),
                        Bitmap.Config.ARGB_8888)));
            }
            if (condition.call()) {
                return;
            }
            Thread.sleep(5);
        }
        throw new AssertionError("timed out");
    }

    /**
     * Opens the scan screen, checks it starts on the normal background colour, waits for the
     * intro, taps the round icon, and returns the first activity the screen then starts, which
     * depends on what the scan found.
     */
    private Intent scanAndWaitForNextScreen() throws Exception {
        final AntivirusActivity scan = Robolectric.buildActivity(AntivirusActivity.class).setup().get();
        int normal = app.getResources().getColor(R.color.scanning_bg_normal);
        assertEquals(normal, ((ColorDrawable) scan.findViewById(R.id.main_root_layout).getBackground()).getColor());
        // The tap is made only once the intro container's scale is exactly 1, that is, after its
        // scale-in has finished.
        runUntil(scan, () -> scan.findViewById(R.id.intro_container).getScaleX() == 1f);
        scan.findViewById(R.id.main_round_icon).performClick();
        final Intent[] next = new Intent[1];
        // The intent is kept through the array because getNextStartedActivity removes it from
        // Robolectric's queue as it returns it; a second call would not see it.
        runUntil(scan, () -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        return next[0];
    }

    /**
     * With the set-up's signatures the scan flags BAD, so the next screen is the result list and
     * its first item is BAD's threat card.
     */
    @Test
    public void tappingTheShieldScansTheAppsAndListsTheFlaggedOne() throws Exception {
        // The scan screen is one of the app's own entries on the home screen.
        Intent entries = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        boolean listed = false;
        // Checks every MAIN/LAUNCHER activity of this app by class name, so the test fails early
        // if the scan screen is not a home-screen entry.
        for (android.content.pm.ResolveInfo entry : app.getPackageManager().queryIntentActivities(entries, 0)) {
            listed |= AntivirusActivity.class.getName().equals(entry.activityInfo.name);
        }
        assertTrue(listed);
        Intent next = scanAndWaitForNextScreen();
        assertEquals(AntivirusScanResultActivity.class.getName(), next.getComponent().getClassName());
        // A positive last-scan time shows the finished scan was recorded.
        assertTrue(ScanPreferences.getLastScanTime() > 0);
        // The list is built from the intent the scan screen started, as the system would build it.
        AntivirusScanResultActivity list = Robolectric.buildActivity(AntivirusScanResultActivity.class, next).setup().get();
        RecyclerView.Adapter<?> adapter = ((RecyclerView) list.findViewById(R.id.result_recycler_view)).getAdapter();
        ThreatItem threat = (ThreatItem) ((ScanResultAdapter) adapter).items.get(0);
        assertEquals(BAD, threat.packageName);
    }

    @Test
    public void aScanWithNothingToResolveEndsOnTheResultPage() throws Exception {
        // Set "2" has no signature lines and replaces set "1", so BAD no longer matches; with
        // install scan also on, the scan finds nothing to resolve.
        installSignatures(app, "2");
        ScanPreferences.setInstallScanEnabled(true);
        Intent next = scanAndWaitForNextScreen();
        assertEquals(ResultPageActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(ResultPageActivity.TYPE_VIRUS_SCAN, next.getIntExtra(ResultPageActivity.EXTRA_RESULT_TYPE, -1));
        assertTrue(ScanPreferences.getLastScanTime() > 0);
        assertFalse(ScanUtils.hasIssues());
    }

    @Test
    public void aScanEndsWhenAnAppIsUninstalledBeforeItsTurn() throws Exception {
        // BAD is removed after the set-up has already loaded it into the app model, so the scan
        // reaches a package that no longer exists.
        shadowOf(app.getPackageManager()).removePackage(BAD);
        final boolean[] done = new boolean[1];
        VirusScanner.getInstance().startScan(new ScanCallback() {
            public void onScanStart() {
            }

            public void onItemFound(ScanResult result) {
            }

            public void onScanFinished(FileScanner scanner) {
            }

            public void onPathScanned(String path, long size) {
            }

            public void onResultsReady(java.util.List<RiskItem> items, java.util.List<String> names) {
            }

            public void onScanDone(boolean completed, FileScanner scanner) {
                done[0] = true;
            }
        }, new android.os.Handler(Looper.getMainLooper()), false);
        // Passes only once onScanDone is called, whatever its completed argument, showing that the
        // missing package does not stall the scan.
        com.cyroza.engine.EngineTestSupport.idleUntil(() -> done[0]);
    }

    /**
     * Runs the activity through Robolectric's setup lifecycle and returns the controller, so a
     * test can drive later steps such as pause and resume.
     */
    private static <T extends Activity> ActivityController<T> open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup();
    }

    private static ScanResultAdapter adapterOf(Activity list) {
        return (ScanResultAdapter) ((RecyclerView) list.findViewById(R.id.result_recycler_view)).getAdapter();
    }

    /** The system's uninstaller, which the uninstall intent needs. */
    private ShadowPackageManager addUninstaller() {
        ShadowPackageManager pm = shadowOf(app.getPackageManager());
        ComponentName uninstaller = new ComponentName("com.android.packageinstaller", "UninstallerActivity");
        pm.addActivityIfNotPresent(uninstaller);
        IntentFilter filter = new IntentFilter(Intent.ACTION_UNINSTALL_PACKAGE);
        filter.addCategory(Intent.CATEGORY_DEFAULT);
        // With this data scheme the filter matches URIs like "package:com.example.bad", the form
        // the tests expect the uninstall intent to carry.
        filter.addDataScheme("package");
        pm.addIntentFilterForActivity(uninstaller, filter);
        return pm;
    }

    @Test
    public void resolveAllUninstallsTheThreatTurnsOnInstallScanAndEndsOnTheResultPage() throws Exception {
        // The result goes straight into the scanner from an engine scan of BAD, without the scan
        // screen; the list then holds BAD's threat card and a realtime-protection card, two items.
        VirusScanner.getInstance().addOrReplaceResult(new ScanResult(AVLEngine.Scan(app, BAD)));
        ShadowPackageManager pm = addUninstaller();

        ActivityController<AntivirusScanResultActivity> controller = open(AntivirusScanResultActivity.class,
                new Intent(app, AntivirusScanResultActivity.class));
        final AntivirusScanResultActivity list = controller.get();
        final ScanResultAdapter adapter = adapterOf(list);
        assertEquals(2, adapter.size());
        assertTrue(adapter.items.get(1) instanceof RealtimeProtectionItem);
        // Resolve all first asks the system to uninstall BAD; the lines below play the system's
        // part.
        list.findViewById(R.id.resolve_all_btn).performClick();
        final Intent[] next = new Intent[1];
        runUntil(list, () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, next[0].getAction());
        assertEquals("package:" + BAD, next[0].getDataString());

        // Removing the package and then cycling pause and resume stands for the user coming back
        // from the uninstaller; the list then ends on the result page with no items and install
        // scan turned on.
        pm.removePackage(BAD);
        controller.pause().resume();
        runUntil(list, () -> (next[0] = shadowOf(list).getNextStartedActivity()) != null);
        assertEquals(ResultPageActivity.class.getName(), next[0].getComponent().getClassName());
        assertEquals(0, adapter.size());
        assertTrue(ScanPreferences.isInstallScanEnabled());
    }

    /**
     * Writing "bad" again makes BAD + "2" share BAD's flagged digest, so both scans yield threat
     * cards and the list grows to three items.
     */
    @Test
    public void afterScrollingTheListTheTappedCardSlidesOut() throws Exception {
        // Two flagged apps: their cards make the list taller than the screen.
        installPackage(app, BAD + "2", write(tmp.newFile("bad2.apk"), "bad".getBytes("UTF-8")));
        VirusScanner.getInstance().addOrReplaceResult(new ScanResult(AVLEngine.Scan(app, BAD)));
        VirusScanner.getInstance().addOrReplaceResult(new ScanResult(AVLEngine.Scan(app, BAD + "2")));
        final AntivirusScanResultActivity list = open(AntivirusScanResultActivity.class,
                new Intent(app, AntivirusScanResultActivity.class)).get();
        final RecyclerView cards = (RecyclerView) list.findViewById(R.id.result_recycler_view);
        final int last = adapterOf(list).size() - 1;
        assertTrue(adapterOf(list).items.get(last) instanceof RealtimeProtectionItem);
        // The realtime-protection card is last; the test scrolls to it and waits until its view
        // holder is laid out, so the tapped card was bound after scrolling.
        cards.scrollToPosition(last);
        runUntil(list, () -> cards.findViewHolderForAdapterPosition(last) != null);
        View card = cards.findViewHolderForAdapterPosition(last).itemView;
        card.findViewById(R.id.button).performClick();
        // 300 ms of main-clock time lets the slide-out start; a negative X translation means the
        // card has moved left.
        ShadowLooper.idleMainLooper(300, TimeUnit.MILLISECONDS);
        assertTrue(card.getTranslationX() < 0);
    }

    @Test
    public void ignoringAThreatInItsDetailMarksItIgnored() throws Exception {
        VirusScanner.getInstance().addOrReplaceResult(new ScanResult(AVLEngine.Scan(app, BAD)));
        // The detail screen gets the package and threat-name extras; the install-scan test shows
        // the same package extra on the intent the install opens.
        Intent intent = new Intent(app, AntivirusResultProcessActivity.class)
                .putExtra("INTENT_KEY_PACKAGE_NAME", BAD)
                .putExtra("INTENT_KEY_VIRUS_NAME", "Trojan/Android.Fake.a[exp]");
        AntivirusResultProcessActivity detail = open(AntivirusResultProcessActivity.class, intent).get();
        // The view clicked by its raw id must start an activity for result; that intent is then
        // opened as the ignore alert.
        detail.findViewById(2131886837).performClick();
        Intent alertIntent = shadowOf(detail).getNextStartedActivityForResult().intent;
        AntivirusIgnoreAlertActivity alert = open(AntivirusIgnoreAlertActivity.class, alertIntent).get();
        alert.findViewById(R.id.antivirus_ignore_alert_ok).performClick();
        assertTrue(alert.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(alert).getResultCode());
        // Robolectric does not route the alert's RESULT_OK back by itself, so the test hands it to
        // the detail screen, which then records BAD as ignored and finishes.
        shadowOf(detail).receiveResult(alertIntent, Activity.RESULT_OK, null);
        assertEquals(java.util.Collections.singletonList(BAD), VirusScanner.getInstance().getIgnoredPackages());
        assertTrue(detail.isFinishing());
    }

    @Test
    public void settingsSwitchesWriteThePrefsAndTheUpdateDialogCompletes() throws Exception {
        // Serves a signature update, version "7" with no entries, from a loopback server so the
        // settings' update dialog can complete; finally stops the server even when an assertion
        // fails.
        com.cyroza.engine.EngineTestSupport.serveUpdate(tmp.getRoot(), "7", false, new String[0]);
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), com.cyroza.engine.EngineTestSupport.PORT);
        server.start();
        try {
            AntivirusSettingsActivity settings = open(AntivirusSettingsActivity.class,
                    new Intent(app, AntivirusSettingsActivity.class)).get();
            // After these two clicks by raw id, install scan is on and auto update is off, as the
            // next two asserts check.
            settings.findViewById(2131886627).performClick();
            settings.findViewById(2131886631).performClick();
            assertTrue(ScanPreferences.isInstallScanEnabled());
            assertFalse(ScanPreferences.isAutoUpdateEnabled());

            // This click opens the update dialog; the test waits until either of two views in it
            // is visible, then expects the second of them to remain hidden.
            settings.findViewById(2131886630).performClick();
            final android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            com.cyroza.engine.EngineTestSupport.idleUntil(() -> dialog.findViewById(2131888332).getVisibility() == View.VISIBLE
                    || dialog.findViewById(2131888328).getVisibility() == View.VISIBLE);
            assertEquals(View.GONE, dialog.findViewById(2131888328).getVisibility());
        } finally {
            server.stop();
        }
    }

    /**
     * Installs an app as the system does (its APK parses as the package) and returns the screen
     * its install opened, once the install scan, if any, has reported.
     */
    private Intent installAndWait(String packageName, File apk) throws Exception {
        installPackage(app, packageName, apk);
        android.content.pm.PackageInfo archive = new android.content.pm.PackageInfo();
        archive.packageName = packageName;
        shadowOf(app.getPackageManager()).setPackageArchiveInfo(apk.getPath(), archive);
        // The package-added broadcast with a package: URI is what the app reacts to when an
        // install happens.
        app.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, android.net.Uri.parse("package:" + packageName)));
        ShadowLooper.idleMainLooper();
        final java.util.concurrent.CountDownLatch scanned = new java.util.concurrent.CountDownLatch(1);
        // The latch is counted down by a task queued on DelayedExecutor after the broadcast; the
        // test waits up to 20 s for it before looking for a started screen.
        DelayedExecutor.execute(scanned::countDown);
        assertTrue(scanned.await(20, TimeUnit.SECONDS));
        ShadowLooper.idleMainLooper();
        // Null when the install opened no screen, as the tests expect for a clean app or with
        // install scan off.
        return shadowOf(app).getNextStartedActivity();
    }

    @Test
    @Config(application = LauncherApplication.class)
    public void installScanOpensTheThreatDetailOfAFlaggedNewApp() throws Exception {
        File trojan = write(tmp.newFile("trojan.apk"), "trojan".getBytes("UTF-8"));
        // Version "7" now carries one entry, trojan.apk's digest; the same clicks as the settings
        // test turn install scan on, auto update off, and fetch this update.
        com.cyroza.engine.EngineTestSupport.serveUpdate(tmp.getRoot(), "7", false,
                new String[]{md5(trojan) + " Trojan/Android.Fake.b[exp]"});
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), com.cyroza.engine.EngineTestSupport.PORT);
        server.start();
        AntivirusSettingsActivity settings;
        try {
            settings = open(AntivirusSettingsActivity.class, new Intent(app, AntivirusSettingsActivity.class)).get();
            settings.findViewById(2131886627).performClick();
            settings.findViewById(2131886631).performClick();
            settings.findViewById(2131886630).performClick();
            final android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
            com.cyroza.engine.EngineTestSupport.idleUntil(() -> dialog.findViewById(2131888332).getVisibility() == View.VISIBLE);
        } finally {
            server.stop();
        }
        // The start-up joined the engine to the scanner the set-up has since replaced; that step
        // runs again with this test's one.
        LauncherApplication.initAvlEngine((LauncherApplication) app);

        // The new app's APK matches the served entry, so its install opens the detail screen for
        // that package.
        Intent detailIntent = installAndWait("com.example.trojan", trojan);
        assertEquals(AntivirusResultProcessActivity.class.getName(), detailIntent.getComponent().getClassName());
        AntivirusResultProcessActivity detail = open(AntivirusResultProcessActivity.class, detailIntent).get();
        assertEquals("com.example.trojan", detailIntent.getStringExtra("INTENT_KEY_PACKAGE_NAME"));
        addUninstaller();
        // This click by raw id must start an uninstall request for the new package; the
        // uninstaller added just before gives it an activity to resolve to.
        detail.findViewById(2131886838).performClick();
        Intent uninstall = shadowOf(detail).getNextStartedActivity();
        assertEquals(Intent.ACTION_UNINSTALL_PACKAGE, uninstall.getAction());
        assertEquals("package:com.example.trojan", uninstall.getDataString());
        detail.findViewById(2131886837).performClick();
        Intent alertIntent = shadowOf(detail).getNextStartedActivity();
        open(AntivirusIgnoreAlertActivity.class, alertIntent).get().findViewById(R.id.antivirus_ignore_alert_ok).performClick();
        shadowOf(detail).receiveResult(alertIntent, Activity.RESULT_OK, null);
        assertEquals(java.util.Collections.singletonList("com.example.trojan"), VirusScanner.getInstance().getIgnoredPackages());

        // A clean install opens no screen, yet the install scan still records a result for the
        // package in the scanner.
        assertNull(installAndWait("com.example.clean", write(tmp.newFile("clean.apk"), "clean".getBytes("UTF-8"))));
        assertNotNull(VirusScanner.getInstance().findByPackage("com.example.clean"));

        // Clicking the same switch again turns install scan off; trojan2.apk has the same "trojan"
        // bytes, and so the flagged digest, yet it installs with no screen and no scanner entry.
        settings.findViewById(2131886627).performClick();
        assertFalse(ScanPreferences.isInstallScanEnabled());
        File again = write(tmp.newFile("trojan2.apk"), "trojan".getBytes("UTF-8"));
        assertNull(installAndWait("com.example.trojan2", again));
        assertNull(VirusScanner.getInstance().findByPackage("com.example.trojan2"));
    }

    @Test
    public void unIgnoringInTheIgnoreListEmptiesIt() throws Exception {
        VirusScanner.getInstance().addOrReplaceResult(new ScanResult(AVLEngine.Scan(app, BAD)));
        // BAD is marked ignored directly, so the ignore list opens with one row; tapping that row
        // un-ignores it and empties both the scanner's ignored list and the shown list.
        VirusScanner.getInstance().setIgnored(BAD, true);
        AntivirusIgnoreListActivity ignored = open(AntivirusIgnoreListActivity.class,
                new Intent(app, AntivirusIgnoreListActivity.class)).get();
        ListView list = (ListView) ignored.findViewById(R.id.antivirus_ignore_list);
        assertEquals(1, list.getAdapter().getCount());
        list.performItemClick(null, 0, 0);
        assertTrue(VirusScanner.getInstance().getIgnoredPackages().isEmpty());
        assertEquals(0, list.getAdapter().getCount());
    }

    @Test
    public void fileScanOfAFolderWithAFlaggedApkListsIt() throws Exception {
        // External storage must be mounted for the file scan to find the Download folder.
        org.robolectric.shadows.ShadowEnvironment.setExternalStorageState(android.os.Environment.MEDIA_MOUNTED);
        File storage = android.os.Environment.getExternalStorageDirectory();
        File apk = write(new File(storage, "Download/game.apk"), "bad".getBytes("UTF-8"));
        // A second, non-APK file sits beside game.apk; the single result below shows that only the
        // APK with the flagged bytes is listed.
        write(new File(storage, "Download/notes.txt"), "text".getBytes("UTF-8"));
        final AntivirusFileScanActivity scan = open(AntivirusFileScanActivity.class,
                new Intent(app, AntivirusFileScanActivity.class)).get();
        final Intent[] next = new Intent[1];
        // The file scan starts on its own when the screen opens; the test only waits for the
        // result list it starts.
        runUntil(scan, () -> (next[0] = shadowOf(scan).getNextStartedActivity()) != null);
        assertEquals(AntivirusScanResultActivity.class.getName(), next[0].getComponent().getClassName());
        AntivirusScanResultActivity list = open(AntivirusScanResultActivity.class, next[0]).get();
        ScanResultAdapter adapter = adapterOf(list);
        assertEquals(1, adapter.size());
        assertEquals(apk.getPath(), ((ThreatItem) adapter.items.get(0)).filePath);
    }
}
