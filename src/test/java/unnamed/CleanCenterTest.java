/*
 * Opens the launcher's clean center with a synthetic right swipe, then checks its state, its
 * buttons and the screens they lead to. Memory use is set through ShadowActivityManager before
 * each opening. The boost test swaps in KillingActivityManager so that each kill frees 50 MB. Each
 * test runs the LauncherTest set-up and starts a Launcher first. Flows that leave the launcher are
 * followed by building the started screen from its intent with endsOnTheResultPage, then the
 * result page itself with shownFreed.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.boost.BoostActivity;
import com.torteren.antivirus.boost.cleaner.cpucooler.CpuCoolerActivity;
import com.torteren.antivirus.boost.cleaner.desktop.CleanCenterView;
import com.torteren.antivirus.boost.cleaner.junkclean.JunkCleanAnimationActivity;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivityManager;
import org.robolectric.shadows.ShadowLooper;

/** The clean center on the home screen, opened by a swipe right on the first page. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class CleanCenterTest {
    private Launcher launcher;

    @Before
    public void setUp() throws Exception {
        // Reuses LauncherTest's set-up on a throwaway instance, so the launcher built next starts
        // from the same prepared state as that class's tests.
        new LauncherTest().setUp();
        launcher = Robolectric.buildActivity(Launcher.class).setup().get();
        idle();
        // The first start's welcome page.
        shadowOf(launcher).getNextStartedActivity();
    }

    @After
    public void tearDown() {
        idle();
    }

    private static void idle() {
        // Each round runs the worker looper and then the main looper, so tasks that one posts to
        // the other get to run; four rounds cover up to four such hand-offs.
        for (int i = 0; i < 4; i++) {
            shadowOf(AppModel.getWorkerLooper()).idle();
            ShadowLooper.idleMainLooper();
        }
    }

    /** The system's side of a kill: the package's processes end and free 50 MB. */
    @Implements(ActivityManager.class)
    public static class KillingActivityManager extends ShadowActivityManager {
        /**
         * Packages passed to killBackgroundProcesses, in call order; static, so it outlives a
         * single test.
         */
        static final List<String> killed = new ArrayList<>();

        @Implementation
        protected void killBackgroundProcesses(String packageName) {
            killed.add(packageName);
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            // Reads the shadow's current memory info, adds 50 MB (50 << 20 bytes) and stores it
            // back. At 60 % in use, 400 MB are free; two kills raise that to 500 MB, a gain of 100
            // MB.
            getMemoryInfo(info);
            info.availMem += 50L << 20;
            setMemoryInfo(info);
        }
    }

    private static ActivityManager activityManager() {
        return (ActivityManager) RuntimeEnvironment.getApplication().getSystemService(Context.ACTIVITY_SERVICE);
    }

    /** Of 1000 MB. */
    private static void ramInUse(int percent) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        info.totalMem = 1000L << 20;
        // totalMem is 1000 MB and availMem is (1000 - 10 × percent) MB, so 90 gives 100 MB free
        // and 30 gives 700 MB; a value above 100 makes availMem negative.
        info.availMem = (1000L - percent * 10L) << 20;
        shadowOf(activityManager()).setMemoryInfo(info);
    }

    private static ActivityManager.RunningAppProcessInfo running(String pkg) {
        // Process name and package list are both the package, with pid 0.
        return new ActivityManager.RunningAppProcessInfo(pkg, 0, new String[] {pkg});
    }

    /** The screen the intent opens does its work and ends on the result page, whose intent this is. */
    private static Intent endsOnTheResultPage(Class<? extends android.app.Activity> screen, Intent intent) {
        // setup() takes the screen through create, start and resume with no looper idling, so its
        // work must finish the activity within those calls.
        android.app.Activity activity = Robolectric.buildActivity(screen, intent).setup().get();
        assertTrue(activity.isFinishing());
        Intent page = shadowOf(activity).getNextStartedActivity();
        assertEquals(ResultPageActivity.class.getName(), page.getComponent().getClassName());
        return page;
    }

    /** What the result page's clean-done card names: value and unit. */
    private static String shownFreed(Intent page) {
        // A result page is built here, so the ad identifier service is made unbindable first, as
        // in the app-lock tests.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
        ResultPageActivity activity = Robolectric.buildActivity(ResultPageActivity.class, page).setup().get();
        // Five seconds of main-looper time let the page's delayed work set the card's texts before
        // they are read.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        return ((TextView) activity.findViewById(R.id.clean_done_title)).getText() + " "
                + ((TextView) activity.findViewById(R.id.clean_done_subtitle)).getText();
    }

    /** A swipe right on the first page, then the reveal plays out. */
    private CleanCenterView swipeOpen() {
        long t = SystemClock.uptimeMillis();
        // dx is half the workspace width plus 10 pixels, so the finger crosses the midpoint: on a
        // 1080-pixel-wide workspace it moves from x 10 to x 560.
        int dx = launcher.workspace.getWidth() / 2 + 10;
        // All three events share down time t, are 50 ms apart and keep y at 100.
        launcher.workspace.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, 100, 0));
        launcher.workspace.onTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 10 + dx, 100, 0));
        launcher.workspace.onTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 10 + dx, 100, 0));
        // Three seconds let the reveal finish before the view is returned.
        ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
        return (CleanCenterView) launcher.cleanCenterView;
    }

    private String nextStarted() {
        Intent intent = shadowOf(launcher).getNextStartedActivity();
        // A missing result-type extra reads as -1, so "Class:-1" marks a screen opened with no
        // result type.
        return intent.getComponent().getClassName() + ":" + intent.getIntExtra(ResultPageActivity.EXTRA_RESULT_TYPE, -1);
    }

    @Test
    public void aSwipeRightOpensTheCleanCenterWithBoostAsTheRedFeatureAtHighRam() {
        ramInUse(90);
        CleanCenterView view = swipeOpen();

        assertTrue(launcher.isCleanCenterShowing());
        assertEquals(Launcher.LauncherState.CLEAN_CENTER, launcher.state);
        assertEquals(View.VISIBLE, view.getVisibility());
        assertEquals(CleanCenterView.OptimizeFeature.BOOST_PLUS, view.primaryFeature);
        // 90 % in use scores 85 * (1 - 55 / 65) = 13, counted down from 100.
        assertEquals("13", ((TextView) view.findViewById(R.id.clean_center_score)).getText().toString());
        assertEquals("90%", view.boostStatusText.getText().toString());
        assertEquals(launcher.getString(R.string.clean_center_title_boost),
                ((TextView) view.findViewById(R.id.clean_center_title)).getText().toString());
        assertEquals(View.VISIBLE, view.findViewById(R.id.clean_center_action).getVisibility());

        // Back hides the clean center rather than removing it, so the same view can be checked as
        // GONE afterwards.
        launcher.onBackPressed();
        assertFalse(launcher.isCleanCenterShowing());
        assertEquals(Launcher.LauncherState.WORKSPACE, launcher.state);
        assertEquals(View.GONE, view.getVisibility());
        assertEquals(View.VISIBLE, launcher.workspace.getVisibility());
    }

    @Test
    public void theButtonsOpenTheirScreensAndBoostAtLowRamOpensTheResultPage() {
        ramInUse(90);
        CleanCenterView view = swipeOpen();
        view.findViewById(R.id.clean_center_cpu_button).performClick();
        assertEquals(CpuCoolerActivity.class.getName() + ":-1", nextStarted());
        view.findViewById(R.id.clean_center_junk_button).performClick();
        assertEquals(JunkCleanAnimationActivity.class.getName() + ":-1", nextStarted());
        view.findViewById(R.id.clean_center_battery_button).performClick();
        assertEquals(ResultPageActivity.class.getName() + ":" + ResultPageActivity.TYPE_BATTERY, nextStarted());

        // Memory freed meanwhile: boost, still the red feature, goes straight to the result page.
        launcher.onBackPressed();
        // 30 % in use leaves 700 MB free of 1000.
        ramInUse(30);
        // The returned view is ignored and the one from the first opening is checked again, so one
        // clean center view is expected across openings.
        swipeOpen();
        assertEquals(CleanCenterView.OptimizeFeature.BOOST_PLUS, view.primaryFeature);
        view.findViewById(R.id.clean_center_action).performClick();
        assertEquals(ResultPageActivity.class.getName() + ":" + ResultPageActivity.TYPE_BOOST, nextStarted());

        // Above 35 % the boost button opens the boost screen.
        launcher.onBackPressed();
        ramInUse(60);
        swipeOpen();
        view.findViewById(R.id.clean_center_boost_button).performClick();
        Intent boost = shadowOf(launcher).getNextStartedActivity();
        assertEquals(BoostActivity.class.getName(), boost.getComponent().getClassName());
        // The extra is read with -1 as default, so a missing extra fails here instead of matching
        // 6.
        assertEquals(6, boost.getIntExtra(ResultPageTracker.EXTRA_FROM, -1));
    }

    @Test
    @Config(shadows = KillingActivityManager.class)
    public void theBoostEndsTheOtherRunningAppsAndShowsTheMemoryFreed() {
        // The static list may hold packages from an earlier test in the same run.
        KillingActivityManager.killed.clear();
        // Three processes: the launcher's own package and two others. The boost is expected to
        // kill only the two others, in list order.
        shadowOf(activityManager()).setProcesses(Arrays.asList(running(launcher.getPackageName()),
                running("com.example.mail"), running("com.example.maps")));
        ramInUse(60);
        CleanCenterView view = swipeOpen();
        view.findViewById(R.id.clean_center_boost_button).performClick();

        Intent page = endsOnTheResultPage(BoostActivity.class, shadowOf(launcher).getNextStartedActivity());
        assertEquals(ResultPageActivity.TYPE_BOOST, page.getIntExtra(ResultPageActivity.EXTRA_RESULT_TYPE, -1));
        assertEquals(Arrays.asList("com.example.mail", "com.example.maps"), KillingActivityManager.killed);
        assertTrue(BoostHelper.isBoosted());
        // Two kills at 50 MB each make the 100 MB shown.
        assertEquals("100 MB", shownFreed(page));
    }

    @Test
    public void theJunkCleanEndsOnTheCleanDonePageWithTheSizeFreed() throws Exception {
        File cached = new File(launcher.getCacheDir(), "a.png");
        FileOutputStream out = new FileOutputStream(cached);
        // 3 × 1024 × 1024 bytes, exactly 3 MB, in the app cache; the clean must delete it and
        // report that size.
        out.write(new byte[3 * 1024 * 1024]);
        out.close();
        ramInUse(90);
        CleanCenterView view = swipeOpen();
        view.findViewById(R.id.clean_center_junk_button).performClick();

        Intent page = endsOnTheResultPage(JunkCleanAnimationActivity.class, shadowOf(launcher).getNextStartedActivity());
        assertFalse(cached.exists());
        assertEquals(ResultPageActivity.TYPE_CLEAN_DONE, page.getIntExtra(ResultPageActivity.EXTRA_RESULT_TYPE, -1));
        assertEquals("3 MB", shownFreed(page));
    }

    @Test
    public void theCpuCoolerEndsOnTheResultPage() {
        ramInUse(90);
        CleanCenterView view = swipeOpen();
        view.findViewById(R.id.clean_center_cpu_button).performClick();

        endsOnTheResultPage(CpuCoolerActivity.class, shadowOf(launcher).getNextStartedActivity());
        // Checked after the cooler screen has finished, so the cooling state it set must outlive
        // the activity.
        assertTrue(CpuCoolerUtil.isCooling());
    }
}
