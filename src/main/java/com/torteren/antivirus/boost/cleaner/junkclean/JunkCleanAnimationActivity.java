package com.torteren.antivirus.boost.cleaner.junkclean;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

import java.io.File;

import unnamed.AppHolder;
import unnamed.PreferenceStore;

/**
 * The junk clean screen. The first commit names it only through its callers; opening it deletes
 * the app's cached files, the junk an app may clean, and keeps the size freed for the clean-done
 * card (CleanDoneAdCard), which shows it when the caller set the "cleaned" display type.
 */
public class JunkCleanAnimationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.junk_clean_title);
        long kb = (clean(getCacheDir()) + clean(getExternalCacheDir())) / 1024;
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.app);
        prefs.putString("PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_VALUE", String.valueOf(kb >= 1024 ? kb / 1024 : kb));
        prefs.putString("PREF_KEY_IS_POSITIVE_FEEDBACK_FIRST_SHOW_UNIT", kb >= 1024 ? "MB" : "KB");
    }

    /** Deletes what the folder holds; the bytes freed. */
    private static long clean(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        long freed = 0;
        for (File file : files) {
            freed += clean(file);
            long length = file.isFile() ? file.length() : 0;
            if (file.delete()) {
                freed += length;
            }
        }
        return freed;
    }
}
