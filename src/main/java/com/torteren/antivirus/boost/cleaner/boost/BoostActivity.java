package com.torteren.antivirus.boost.cleaner.boost;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.BoostHelper;
import unnamed.FeedbackPrefs;

/**
 * The boost screen, opened by the desktop's boost icon, the clean center (ResultPageTracker) and
 * the protection screen. It ends the background processes of the running apps other than this
 * one, marks the phone boosted and shows the boost result page with the memory it freed.
 * ActivityTracker counts its started instances by this type.
 */
public class BoostActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feature_title_boost);
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        long before = availableMemory(manager);
        // A set, so a package shared by several processes is killed once. Packages keep the order
        // they were first seen.
        Set<String> packages = new LinkedHashSet<>();
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        // getRunningAppProcesses may return null, and a process's package list may be null.
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                if (process.pkgList != null) {
                    for (String pkg : process.pkgList) {
                        packages.add(pkg);
                    }
                }
            }
        }
        // The boost never ends this app's own processes.
        packages.remove(getPackageName());
        for (String pkg : packages) {
            // This ends only background processes and needs the KILL_BACKGROUND_PROCESSES
            // permission.
            manager.killBackgroundProcesses(pkg);
        }
        // Clamped at zero: if free memory fell meanwhile (900 MB before, 880 MB after), 0 is
        // stored, not -20 MB.
        FeedbackPrefs.setCleanedSize(Math.max(0L, availableMemory(manager) - before));
        FeedbackPrefs.setDisplayType("POSITIVE_FEEDBACK_DISPLAY_TYPE_CLEANED");
        BoostHelper.markBoosted();
        ResultPageActivity.start(this, ResultPageActivity.TYPE_BOOST, false);
        // All the work happens in onCreate. Back from the result page does not return here.
        finish();
    }

    private static long availableMemory(ActivityManager manager) {
        ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
        manager.getMemoryInfo(info);
        return info.availMem;
    }
}
