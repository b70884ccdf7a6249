package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import com.torteren.antivirus.boost.cleaner.LauncherApplication;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

/**
 * Ads as the program joins them: start-up starts the adapters, and a placement's request goes
 * through its controller to the vendor named by the config (the shipped one, or a test's own).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherApplication.class)
public class AdsTest {
    /** What an ad card's listener heard. */
    static final class CardResult implements AdListenerWrapper {
        AbstractAd ad;
        /**
         * The code is boxed, so null means no failure has been reported yet; requestCard polls for
         * that.
         */
        Integer code;
        String message;

        @Override
        public void onAdLoaded(AbstractAd ad) {
            this.ad = ad;
        }

        @Override
        public void onAdLoadFailed(AbstractAd ad, int errorCode, String message, int extra) {
            this.code = errorCode;
            this.message = message;
        }
    }

    /** This host has no Google Play services to give Audience Network an advertising id. */
    @Before
    public void noPlayServices() {
        // Binding to the advertising id service then fails at once, instead of leaving the bind
        // unanswered.
        shadowOf(RuntimeEnvironment.getApplication()).declareActionUnbindable("com.google.android.gms.ads.identifier.service.START");
    }

    /** Runs the main looper until the condition holds (the controllers work on their own thread). */
    private static void await(Object[] box) throws InterruptedException {
        // The 20 s is wall time, with the main looper run each round.
        long deadline = System.currentTimeMillis() + 20000;
        while (box[0] == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        // The assertion fails with a message when the listener never reported.
        assertNotNull("no result in time", box[0]);
    }

    private static CardResult requestCard(String placement) throws Exception {
        ShadowLooper.idleMainLooper();
        final CardResult result = new CardResult();
        // The result reaches the listener through the main looper, which the loop below keeps
        // running.
        new CardCallback(RuntimeEnvironment.getApplication(), placement).setAdListener(result);
        long deadline = System.currentTimeMillis() + 20000;
        // The loop stops on either a load or a failure. On timeout both fields stay null, and the
        // caller's assertions report it.
        while (result.code == null && result.ad == null && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        return result;
    }

    /** Adds a placement with one vendor to the app's config. */
    private static void placeVendor(String placement, String vendor) throws Exception {
        // The placements are copied, the new one is added beside the shipped ones, and the whole
        // map is set back.
        Map<String, Object> placements = new LinkedHashMap<String, Object>(ConfigReader.getMap("adPlacements"));
        // There is one serial entry: the given vendor, with the placement name as its only id.
        placements.put(placement, ConfigReader.parse(
                "{\"serialList\": [{\"adType\": \"" + vendor + "\", \"ids\": [\"" + placement + "\"]}]}"));
        ConfigFacade.setValue("adPlacements", placements);
    }

    @Test
    public void startUpStartsTheAdaptersOnce() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Start-up's posted tasks run here; the SDK start itself happens on the init thread, so
        // that loop only sleeps.
        ShadowLooper.idleMainLooper();
        // The in-tree adapters' initializeSDK starts the (stand-in) Google SDK on the init thread.
        long deadline = System.currentTimeMillis() + 5000;
        while (!AdMobSdkInitializer.isReady() && System.currentTimeMillis() < deadline) {
            Thread.sleep(10);
        }
        assertTrue(AdMobSdkInitializer.isReady());
        // AdAdapterManager.init ran at start-up: a second init registers nothing more.
        List<?> callbacks = ReflectionHelpers.getField(app, "mActivityLifecycleCallbacks");
        int registered = callbacks.size();
        AdAdapterManager.init(app);
        assertEquals(registered, callbacks.size());
    }

    @Test
    public void startUpsRewardPreloadReachesTheVendor() throws Exception {
        // The placements outlive each test's application in this JVM: as in a new process, the
        // reward placement is not on before start-up's tasks run.
        AdControllerFactory.getInstance().disablePlacements("Reward");
        // The stand-in SDK answers no fill, which the reward video's manager reports as the load's end.
        String reached = "AdmobRewardedVideoAdapter load failed: Admob rewarded video load failed";
        long deadline = System.currentTimeMillis() + 20000;
        // The tag's log is polled while the main looper runs start-up's tasks.
        while (!logged("AcbSingleInstanceAdapterManager", reached) && System.currentTimeMillis() < deadline) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(10);
        }
        assertTrue(logged("AcbSingleInstanceAdapterManager", reached));
    }

    private static boolean logged(String tag, String message) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            // Only an exact message match counts.
            if (message.equals(item.msg)) {
                return true;
            }
        }
        return false;
    }

    @Test
    public void lockWindowCardAsksAudienceNetwork() throws Exception {
        placeVendor("AppLockPlus", "FacebookNative");
        CardResult result = requestCard("AppLockPlus");
        // Offline, the SDK's own load error comes back through FacebookNativeAdapter.
        assertEquals(result.message, Integer.valueOf(1), result.code);
        assertTrue(result.message, result.message.startsWith("Facebook Ad Load Error : "));
    }

    @Test
    public void interstitialAndRewardedPlacementsReachTheirVendors() throws Exception {
        ShadowLooper.idleMainLooper();
        // The H5 game's interstitial: the shipped config names DfpInterstitial for "Game".
        final Object[] finished = new Object[1];
        // The loader is for the game page at this address; the "Game" placement decides the
        // vendor.
        InterstitialAdHolder.createLoader("https://game.example/").load(new InterstitialAdHolder.LoadListener() {
            @Override
            public void onAdsLoaded(List<BaseInterstitialAd> ads) {
            }

            @Override
            public void onFinished(AdFailure error) {
                finished[0] = error;
            }
        });
        await(finished);
        // Both placements are expected to end with failure code 3, the same code the DFP cards
        // report.
        assertEquals(3, ((AdFailure) finished[0]).code);

        // The game center's reward video: AdmobRewardedVideo for "Reward".
        final Object[] failed = new Object[1];
        AdControllerFactory.create("Reward").load(new AdLoader.LoadListener() {
            @Override
            public void onAdsLoaded(List<CachedAd> ads) {
            }

            @Override
            public void onError(AdFailure error) {
                failed[0] = error;
            }
        });
        await(failed);
        assertEquals(3, ((AdFailure) failed[0]).code);
    }

    @Test
    public void dfpBannerAndNativePlacementsEndWithNoFill() throws Exception {
        // The shipped config names DfpBanner for the locker's express card.
        placeVendor("ChargingReportPlus", "DfpNative");
        CardResult banner = requestCard("LockerGifExpress");
        assertEquals(Integer.valueOf(3), banner.code);
        // The banner's message carries the same code as its number.
        assertEquals("DFPBanner Load Fail : 3", banner.message);
        CardResult nativeAd = requestCard("ChargingReportPlus");
        assertEquals(Integer.valueOf(3), nativeAd.code);
    }
}
