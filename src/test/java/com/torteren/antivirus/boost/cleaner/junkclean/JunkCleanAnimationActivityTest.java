/*
 * Fills the app cache with one 2 MiB image file, starts JunkCleanAnimationActivity, and checks
 * that the clean removed the file and its folder and stored the freed size as a value and a unit
 * in PreferenceStore.
 */
package com.torteren.antivirus.boost.cleaner.junkclean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Application;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import unnamed.AppHolder;
import unnamed.PreferenceStore;

@RunWith(RobolectricTestRunner.class)
public class JunkCleanAnimationActivityTest {
    /** The clean-done card shows what the clean freed: 2 MB of cached files give "2" "MB". */
    @Test
    public void cleaningDeletesTheCacheAndKeepsTheSizeFreed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        File dir = new File(app.getCacheDir(), "images");
        dir.mkdirs();
        File cached = new File(dir, "a.png");
        FileOutputStream out = new FileOutputStream(cached);
        // 2 × 1024 × 1024 = 2,097,152 zero bytes, which the clean is expected to report as "2" and
        // "MB".
        out.write(new byte[2 * 1024 * 1024]);
        out.close();

        // The clean must be done by the time setup returns.
        Robolectric.buildActivity(JunkCleanAnimationActivity.class).setup();

        assertFalse(cached.exists());
        assertFalse(dir.exists());
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.app);
        assertEquals("2", prefs.getString("PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_VALUE", "0"));
        assertEquals("MB", prefs.getString("PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_UNIT", ""));
    }
}
