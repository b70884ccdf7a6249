/*
 * Tests the scan engine under Robolectric. Each test re-initialises the engine through
 * EngineTestSupport and writes a fake APK. Scan verdicts are then checked against signature lines
 * keyed by that file's MD5. The update and description tests run a LoopbackUpdateServer on the
 * port of the shipped config, serving files from the temporary folder, and stop it in finally so a
 * failing assertion does not leave the port bound. Asynchronous callbacks are awaited with
 * idleUntil, which idles the main looper and sleeps until a condition holds.
 */
package com.cyroza.engine;

import static com.cyroza.engine.EngineTestSupport.*;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.cyroza.engine.conf.AvlConf;
import com.cyroza.engine.server.LoopbackUpdateServer;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AVLEngineTest {

    /**
     * The virus name written into signature lines and expected back from scans and from the
     * description lookup.
     */
    private static final String VIRUS = "Trojan/Android.Fake.a[exp]";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private Context app;
    private File apk;

    @Before
    public void setUp() throws Exception {
        // Gives each test a fresh engine, with its statics cleared and rebound to this test's
        // application.
        app = initEngine();
        // The content is arbitrary; only its MD5 matters, as the signature key.
        apk = write(tmp.newFile("victim.apk"), "not really an apk".getBytes("UTF-8"));
    }

    @Test
    public void initInstallsAndReadsTheShippedConfig() {
        assertTrue(AvlConf.exists2());
        assertEquals(SERVER, AvlConf.getInstance().getUpdateUrl());
        assertNotNull(AvlConf.getInstance().getAbility(AVLEngine.ABILITY_ID));
    }

    @Test
    public void scanOfInstalledPackageGivesVerdictOfInstalledSignatures() throws Exception {
        installPackage(app, "com.example.victim", apk);
        installPackage(app, "com.example.clean", write(tmp.newFile("clean.apk"), new byte[] {1}));
        // Signature lines take the form "md5 name", installed under library version "1".
        installSignatures(app, "1", md5(apk) + " " + VIRUS);

        AVLAppInfo infected = AVLEngine.Scan(app, "com.example.victim");
        assertEquals(VIRUS, infected.getVirusName());
        // A matched signature gives danger level 1, and the unmatched package gives 0.
        assertEquals(1, infected.getDangerLevel());
        assertEquals("com.example.victim", infected.getPackageName());
        assertEquals(0, AVLEngine.Scan(app, "com.example.clean").getDangerLevel());
    }

    @Test
    public void scanOfApkFileGivesVerdictOfInstalledSignatures() throws Exception {
        installSignatures(app, "1", md5(apk) + " " + VIRUS);

        // Scanning by file path needs no installed package; the verdict comes from the same MD5
        // lookup.
        AVLAppInfo info = AVLEngine.Scan(apk.getPath());
        assertEquals(VIRUS, info.getVirusName());
        assertEquals(apk.getPath(), info.getPath());
    }

    @Test
    public void secondScanReusesTheCachedResult() throws Exception {
        // The first scan, while the signature is present, fills the cache the second scan relies
        // on.
        installPackage(app, "com.example.victim", apk);
        installSignatures(app, "1", md5(apk) + " " + VIRUS);
        assertEquals(VIRUS, AVLEngine.Scan(app, "com.example.victim").getVirusName());

        // Same library version without the signature: only the cache still knows the verdict.
        installSignatures(app, "1");
        assertEquals(VIRUS, AVLEngine.Scan(app, "com.example.victim").getVirusName());
    }

    @Test
    public void checkUpdateAndUpdateInstallFromTheServer() throws Exception {
        installPackage(app, "com.example.victim", apk);
        // Serves a valid engine package and a signature package whose only line flags the victim's
        // MD5.
        serveUpdate(tmp.getRoot(), "20261213", false, new String[] {md5(apk) + " " + VIRUS}, "com.example.victim");
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), PORT);
        server.start();
        try {
            final List<Object> events = new ArrayList<Object>();
            AVLEngine.checkUpdate(new AVLUpdateCheckCallBack() {
                public void updateCheckStart() {
                    events.add("checkStart");
                }

                public void updateCheckEnd(AVLCheckUpdate result) {
                    events.add(result);
                }
            });
            // Waits for both callbacks, start then end; the result sits at index 1.
            idleUntil(sizeIs(events, 2));
            AVLCheckUpdate check = (AVLCheckUpdate) events.get(1);
            // Both update flags must read 1 for what the server offers.
            assertEquals(1, check.virusLibUpdate);
            assertEquals(1, check.engineUpdate);

            final List<Integer> progress = new ArrayList<Integer>();
            // MIN_VALUE marks that updateEnd has not run yet; any result it passes replaces it.
            final int[] end = {Integer.MIN_VALUE};
            AVLEngine.update(new AVLUpdateCallback() {
                public void updateStart() {
                    progress.add(-1);
                }

                public void updateProgress(int p) {
                    progress.add(p);
                }

                public void updateEnd(int result) {
                    end[0] = result;
                }
            });
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return end[0] != Integer.MIN_VALUE;
                }
            });
            assertEquals(1, end[0]);
            // The test records -1 on start, so progress must open with the start callback and
            // close at 100.
            assertEquals(Integer.valueOf(-1), progress.get(0));
            assertEquals(Integer.valueOf(100), progress.get(progress.size() - 1));
        } finally {
            server.stop();
        }
        // No signatures were installed locally in this test, so this verdict comes only from the
        // downloaded package.
        assertEquals(VIRUS, AVLEngine.Scan(app, "com.example.victim").getVirusName());
    }

    @Test
    public void descriptionOfVirusNameComesFromTheDescriptionServer() throws Exception {
        // One JSON file per virus name on the description server; the expected array is the en
        // value split at each newline.
        write(new File(tmp.getRoot(), "description/" + VIRUS),
                "{\"en\":\"Name: Fake\\nRisk: sends SMS\\nAdvice: uninstall\",\"zh\":\"x\"}".getBytes("UTF-8"));
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), PORT);
        server.start();
        try {
            assertArrayEquals(new String[] {"Name: Fake", "Risk: sends SMS", "Advice: uninstall"},
                    AVLEngine.getDescriptionByVirusName(app, VIRUS));
        } finally {
            server.stop();
        }
    }

    /**
     * Builds an idleUntil condition that turns true once the list holds at least size entries.
     */
    static Callable<Boolean> sizeIs(final List<?> list, final int size) {
        return new Callable<Boolean>() {
            public Boolean call() {
                return list.size() >= size;
            }
        };
    }
}
