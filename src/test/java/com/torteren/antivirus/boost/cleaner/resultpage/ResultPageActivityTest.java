package com.torteren.antivirus.boost.cleaner.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.R;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import unnamed.BaseResultCard;
import unnamed.BatteryDoneCard;
import unnamed.CardCallback;
import unnamed.CleanDoneAdCard;
import unnamed.LauncherTest;

/**
 * The result page builds the card of its type, which plays its transition to the end, and asks
 * the placements for the card's native ad and the interstitial.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class ResultPageActivityTest {

    /** The page asks Audience Network for its ad; this host has no Google Play services. */
    @Before
    public void noPlayServices() {
        // bindService now fails for this action, so the ad SDK does not wait on a service this
        // host lacks.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    @Test
    public void eachTypeShowsItsCardAndEndsItsTransitionWithNoAd() {
        Application app = RuntimeEnvironment.getApplication();
        // Each row is {result type, expected card class}. Types 0 and 2 both expect
        // CleanDoneAdCard.
        Object[][] cases = {{0, CleanDoneAdCard.class}, {2, CleanDoneAdCard.class},
                {1, BatteryDoneCard.class}, {6, VirusScanResultController.class}};
        for (Object[] c : cases) {
            // Under Robolectric this only records the intent, which the next line takes back.
            ResultPageActivity.start(app, (Integer) c[0], false);
            Intent intent = shadowOf(app).getNextStartedActivity();
            ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
            // Advances the fake clock 5 seconds so timed transitions run to their end.
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            BaseResultCard card = page.getCard();
            assertEquals(c[1], card.getClass());
            // Exactly one card in the host, with none left over or doubled.
            assertEquals(1, page.getCardHost().getChildCount());
            assertTrue(card.isTransitionEnded());
        }
    }

    /** Runs the main looper until an Analytics event holding both parts is logged. */
    static String awaitEvent(String event, String part) throws InterruptedException {
        // The 20 s deadline is wall-clock time. Each round advances the looper clock by 1 s, and
        // the sleep lets background threads make progress.
        long deadline = System.currentTimeMillis() + 20000;
        while (System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
            for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("Analytics")) {
                // The trailing space keeps "AcbAds_AppLoadAd" from also matching
                // "AcbAds_AppLoadAdFinished".
                if (item.msg.startsWith(event + " ") && item.msg.contains(part)) {
                    return item.msg;
                }
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no " + event + " for " + part);
    }

    static CardCallback adCardOf(ResultPageActivity page) {
        ViewGroup root = (ViewGroup) page.findViewById(R.id.result_page_root_layout);
        for (int i = 0; i < root.getChildCount(); i++) {
            // The first child implementing CardCallback is taken as the ad card.
            if (root.getChildAt(i) instanceof CardCallback) {
                return (CardCallback) root.getChildAt(i);
            }
        }
        throw new AssertionError("no ad card");
    }

    @Test
    public void cardAdIsAskedOfItsPlacementAndNoFillEndsTheTransitionWithNoAd() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        ResultPageActivity.start(app, 2, false);
        ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class,
                shadowOf(app).getNextStartedActivity()).setup().get();
        // The card's native ad goes to its placement's vendor (Audience Network), which fails offline.
        String finished = awaitEvent("AcbAds_AppLoadAdFinished", "SixInOneNew");
        // The log line is the assertion message, so a failure shows what the placement reported.
        assertTrue(finished, finished.contains("failed_adapeter_request_failed"));
        // The interstitial is asked of its placement, finds none, and the transition ends.
        awaitEvent("AcbAds_AppLoadAd", "fetch=ResultPageInterstitial");
        // Gives the no-fill path time to end the transition.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        assertTrue(page.getCard().isTransitionEnded());
        // With no fill, the ad card stays hidden.
        assertEquals(View.GONE, adCardOf(page).getVisibility());
    }
}
