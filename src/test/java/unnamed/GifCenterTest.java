/*
 * Tests the gif screen against a local HTTP server whose handler waits on a latch, so the screen
 * can be checked while its first download is still pending. setUp starts the server on a free
 * loopback port and puts two URLs on it under the "GIF" entry of the Application config. It then
 * swaps GifPreloader's static gifUrls field for the list built from that config. tearDown puts the
 * field back, opens the latch and stops the server. Each test builds the activity through
 * Robolectric and takes the spinner as the first child of the first gif view.
 */
package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;

import com.sun.net.httpserver.HttpServer;
import com.torteren.antivirus.boost.cleaner.smartprotection.gif.GifCenterActivity;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The gif center: each gif shows a spinner until its download arrives, a tap moves on, past the last the screen closes. */
@RunWith(RobolectricTestRunner.class)
@Config(application = LauncherTest.HomeApp.class)
public class GifCenterTest {
    private HttpServer server;
    private Field gifUrls;
    /**
     * The static list held before the test, put back in tearDown so later tests in the same
     * process see the list they would have read.
     */
    private Object originalGifUrls;
    /**
     * Keys "1" and "2" map to the server's two URLs; this map is what the config holds under
     * "GIF", and the tests look URLs up by key.
     */
    private final Map<String, String> gifs = new HashMap<>();
    /** Holds the server's answers until the screen is up. */
    private final CountDownLatch release = new CountDownLatch(1);

    @Before
    public void setUp() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built;
        // a backlog of 0 takes the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            try {
                // Every request waits here until the test counts down, or for at most 30 seconds,
                // after which it answers anyway.
                release.await(30, TimeUnit.SECONDS);
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
            byte[] body = "gif video".getBytes("UTF-8");
            // The length is sent up front, so the client reads exactly these bytes; closing the
            // stream in try-with-resources ends the exchange.
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        // A cached pool lets several requests wait on the latch at once; without an executor the
        // server handles exchanges on its one dispatch thread, so one waiting handler would hold
        // up the rest.
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
        String base = "http://127.0.0.1:" + server.getAddress().getPort();
        gifs.put("1", base + "/one.mp4");
        gifs.put("2", base + "/two.mp4");
        // The copy gets the extra "GIF" entry, and setValue then stores it, leaving the other
        // Application settings as they were.
        Map<String, Object> application = new HashMap<>(ConfigReader.getMap("Application"));
        application.put("GIF", gifs);
        ConfigReader.setValue("Application", application);
        // The gif list is read once per process; this test's config replaces it.
        gifUrls = GifPreloader.class.getDeclaredField("gifUrls");
        gifUrls.setAccessible(true);
        originalGifUrls = gifUrls.get(null);
        // getGifConfig reads the config set just above, so the preloader's list now holds the two
        // local URLs.
        gifUrls.set(null, GifConfig.getGifConfig());
    }

    @After
    public void tearDown() throws Exception {
        gifUrls.set(null, originalGifUrls);
        // Counting down here frees any handler still waiting before the server stops, so no
        // request sits out its 30 seconds.
        release.countDown();
        server.stop(0);
    }

    @Test
    public void gifShowsAfterItsDownloadAndTapsStepThroughTheList() throws Exception {
        // setup() takes the activity through create, start and resume; the server is still holding
        // its answer, so the first gif is loading.
        GifCenterActivity activity = Robolectric.buildActivity(GifCenterActivity.class).setup().get();
        ViewGroup container = (ViewGroup) activity.findViewById(android.R.id.content);
        // The content frame's first child is the screen's root layout; its first child is the
        // current gif view, whose first child is the spinner.
        container = (ViewGroup) container.getChildAt(0);
        ViewGroup first = (ViewGroup) container.getChildAt(0);
        View spinner = first.getChildAt(0);
        assertEquals(View.VISIBLE, spinner.getVisibility());

        // Once released, the server answers; the loop polls up to 100 times, 50 ms apart (about 5
        // seconds), running the main looper so the download's callback can hide the spinner.
        release.countDown();
        for (int i = 0; i < 100 && spinner.getVisibility() == View.VISIBLE; i++) {
            Thread.sleep(50);
            ShadowLooper.idleMainLooper();
        }
        assertTrue(GifPreloader.isGifCached(gifs.get("1")));
        assertEquals(View.INVISIBLE, spinner.getVisibility());

        // A tap on the screen moves to the second URL and replaces the first view with a new
        // GifVideoView.
        container.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(gifs.get("2"), GifPreloader.getCurrentGifUrl());
        assertNotSame(first, container.getChildAt(0));
        assertTrue(container.getChildAt(0) instanceof GifVideoView);

        // The list has two gifs, so the second tap runs past the end and finishes the activity.
        container.performClick();
        ShadowLooper.idleMainLooper();
        assertTrue(activity.isFinishing());
    }

    /** A gif already cached shows at once, with no spinner. */
    @Test
    public void aCachedGifShowsWithNoSpinner() throws Exception {
        // A file where CacheFiles places URL "1" counts as cached, so the screen shows it without
        // waiting on the server, whose latch is never released in this test.
        java.io.File cached = CacheFiles.fileFor(gifs.get("1"));
        cached.getParentFile().mkdirs();
        java.nio.file.Files.write(cached.toPath(), "gif video".getBytes("UTF-8"));
        GifCenterActivity activity = Robolectric.buildActivity(GifCenterActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        ViewGroup container = (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        View spinner = ((ViewGroup) container.getChildAt(0)).getChildAt(0);
        assertEquals(View.INVISIBLE, spinner.getVisibility());
    }
}
