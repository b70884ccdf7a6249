/*
 * Checks that a scan verdict for an installed package is not reused once the signature set
 * changes. The same apk is scanned first under signature version 1, whose line pairs the apk's MD5
 * with the name the scan should report, then again under version 2.
 */
package com.cyroza.engine.antivirus;

import static com.cyroza.engine.EngineTestSupport.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.content.Context;

import com.cyroza.engine.AVLEngine;

import java.io.File;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CachedScanFilterTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void cachedResultIsNotReusedAfterTheSignatureVersionChanges() throws Exception {
        Context app = initEngine();
        File apk = write(tmp.newFile("victim.apk"), "apk".getBytes("UTF-8"));
        installPackage(app, "com.example.victim", apk);
        installSignatures(app, "1", md5(apk) + " Trojan/Android.Fake.a[exp]");
        assertEquals("Trojan/Android.Fake.a[exp]", AVLEngine.Scan(app, "com.example.victim").getVirusName());

        // Version "2" is installed with no signature lines, so a virus name still reported after
        // this would have to come from the first scan's stored result.
        installSignatures(app, "2");
        assertNull(AVLEngine.Scan(app, "com.example.victim").getVirusName());
    }
}
