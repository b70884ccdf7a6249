package com.torteren.antivirus.boost.cleaner.junkclean;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

import java.io.File;

/**
 * The junk clean screen. The first commit names it only through its callers; opening it deletes
 * the app's cached files, the junk an app may clean.
 */
public class JunkCleanAnimationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.junk_clean_title);
        clean(getCacheDir());
        clean(getExternalCacheDir());
    }

    private static void clean(File dir) {
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return;
        }
        for (File file : files) {
            clean(file);
            file.delete();
        }
    }
}
