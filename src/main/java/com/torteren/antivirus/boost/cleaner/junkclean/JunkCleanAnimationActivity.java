package com.torteren.antivirus.boost.cleaner.junkclean;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.io.File;

import unnamed.FeedbackPrefs;
import unnamed.JunkCleanerHelper;

/**
 * The junk clean screen. The first commit names it only through its callers; opening it deletes
 * the app's cached files, the junk an app may clean, keeps the size freed for the clean-done
 * card (CleanDoneAdCard), which shows it when the caller set the "cleaned" display type, and ends
 * on the clean-done result page.
 */
public class JunkCleanAnimationActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.junk_clean_title);
        // Internal and external caches both count; a null external cache dir adds 0.
        FeedbackPrefs.setCleanedSize(clean(getCacheDir()) + clean(getExternalCacheDir()));
        JunkCleanerHelper.markCleaned();
        ResultPageActivity.start(this, ResultPageActivity.TYPE_CLEAN_DONE, false);
        // Finishes right after starting the result page, so this screen is not left open.
        finish();
    }

    /** Deletes what the folder holds; the bytes freed. */
    private static long clean(File dir) {
        // listFiles gives null for a plain file or an unreadable folder; this call returns 0 for
        // those, and the caller counts a file's size.
        File[] files = dir == null ? null : dir.listFiles();
        if (files == null) {
            return 0;
        }
        long freed = 0;
        for (File file : files) {
            // Contents go first, because File.delete fails on a folder that is not empty.
            freed += clean(file);
            // Length is read before deleting; folders add 0 themselves. Example: a folder holding
            // files of 10 and 20 bytes frees 30.
            long length = file.isFile() ? file.length() : 0;
            // A file that cannot be deleted adds nothing. Files already freed inside an
            // undeletable folder still count.
            if (file.delete()) {
                freed += length;
            }
        }
        return freed;
    }
}
