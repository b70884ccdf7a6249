/*
 * Checks that ScanManager.scanAll returns -2 when the licence check refuses a batch scan, and that
 * getPendingCount then reports -1.
 */
package com.cyroza.engine.antivirus;

import static com.cyroza.engine.EngineTestSupport.initEngine;
import static org.junit.Assert.assertEquals;

import com.cyroza.engine.content.AvAppInfo;
import com.cyroza.engine.security.AVLScanOption;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ScanManagerTest {

    @Test
    public void batchScanIsRefusedByTheLicenceCheck() throws Exception {
        // The filter returns each AvAppInfo unchanged, so it drops no app on its own and the
        // refusal has to come from the licence check.
        ScanManager manager = new ScanManager(initEngine(), new ScanOptionFilter() {
            public AvAppInfo filter(AvAppInfo appInfo, AVLScanOption options) {
                return appInfo;
            }
        });

        assertEquals(-2, manager.scanAll(null, null, new AVLScanOption(), 0));
        // No scan was started, so there is nothing to stop.
        assertEquals(-1, manager.getPendingCount());
    }
}
