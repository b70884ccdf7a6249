/*
 * Drives AVLEngine.update against a LoopbackUpdateServer that serves files from a temporary
 * folder, and checks the code passed to updateEnd. A bad engine checksum or a missing engine
 * package gives -3, and a config package without the conf file gives -2. Each test initialises the
 * engine, then lays out the server's files, then calls update, which starts the server, waits for
 * the callback and stops the server again.
 */
package com.cyroza.engine.update;

import static com.cyroza.engine.EngineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.cyroza.engine.AVLEngine;
import com.cyroza.engine.AVLUpdateCallback;
import com.cyroza.engine.conf.AvlConf;
import com.cyroza.engine.server.LoopbackUpdateServer;

import java.io.File;
import java.util.concurrent.Callable;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class UpdateResultCodesTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void badChecksumFailsTheEngineUpdate() throws Exception {
        initEngine();
        // This boolean is the only setup difference from the next test, and here it gives the
        // bad-checksum case.
        serveUpdate(tmp.getRoot(), "7", true, new String[0]);
        assertEquals(-3, update());
        // A failed engine update must leave no avllib.conf in the engine directory.
        assertFalse(new File(engineDir(), "avl/conf/avllib.conf").exists());
    }

    @Test
    public void missingPackageFileFailsTheEngineUpdate() throws Exception {
        initEngine();
        serveUpdate(tmp.getRoot(), "7", false, new String[0]);
        // serveUpdate has already laid out the update, so deleting engine.zip afterwards leaves
        // the update pointing at a package the server cannot return.
        new File(tmp.getRoot(), "files/engine.zip").delete();
        assertEquals(-3, update());
    }

    @Test
    public void configPackageWithoutAvlConfFailsTheUpdate() throws Exception {
        initEngine();
        AvlConf conf = AvlConf.getInstance();
        // The zip is written at the path built from the current AvlConf version and update
        // channel, so the update's request for that version and channel reaches this package.
        zip(new File(tmp.getRoot(), "api/sdk/update/version/" + conf.getVersion() + "/channel/"
                + conf.getUpdateChannel()), "avlname", "engine");
        assertEquals(-2, update());
    }

    private int update() throws Exception {
        LoopbackUpdateServer server = new LoopbackUpdateServer(tmp.getRoot(), PORT);
        server.start();
        // Integer.MIN_VALUE marks "no result yet". The one-element array lets the anonymous
        // callback write the code back to this method.
        final int[] end = {Integer.MIN_VALUE};
        try {
            AVLEngine.update(new AVLUpdateCallback() {
                public void updateStart() {
                }

                public void updateProgress(int progress) {
                }

                public void updateEnd(int result) {
                    end[0] = result;
                }
            });
            // Waits until updateEnd has replaced the marker value.
            idleUntil(new Callable<Boolean>() {
                public Boolean call() {
                    return end[0] != Integer.MIN_VALUE;
                }
            });
        } finally {
            // Stopping in finally frees PORT for the next test even if the update or the wait
            // throws.
            server.stop();
        }
        return end[0];
    }
}
