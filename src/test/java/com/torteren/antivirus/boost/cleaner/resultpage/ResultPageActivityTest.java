package com.torteren.antivirus.boost.cleaner.resultpage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import unnamed.BaseResultCard;
import unnamed.BatteryDoneCard;
import unnamed.CleanDoneAdCard;
import unnamed.LauncherTest;

/** The result page builds the card of its type, which plays its transition to the end. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class ResultPageActivityTest {

    @Test
    public void eachTypeShowsItsCardAndEndsItsTransitionWithNoAd() {
        Application app = RuntimeEnvironment.getApplication();
        Object[][] cases = {{0, CleanDoneAdCard.class}, {2, CleanDoneAdCard.class},
                {1, BatteryDoneCard.class}, {6, VirusScanResultController.class}};
        for (Object[] c : cases) {
            ResultPageActivity.start(app, (Integer) c[0], false);
            Intent intent = shadowOf(app).getNextStartedActivity();
            ResultPageActivity page = Robolectric.buildActivity(ResultPageActivity.class, intent).setup().get();
            ShadowLooper.idleMainLooper(5, java.util.concurrent.TimeUnit.SECONDS);
            BaseResultCard card = page.getCard();
            assertEquals(c[1], card.getClass());
            assertEquals(1, page.getCardHost().getChildCount());
            assertTrue(card.isTransitionEnded());
        }
    }
}
