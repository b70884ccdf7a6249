package com.torteren.antivirus.boost.cleaner.cpucooler;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.resultpage.ResultPageActivity;

import unnamed.AppHolder;
import unnamed.PreferenceStore;

/**
 * The CPU cooler screen. The first commit names it only through its callers; opening it cools the
 * CPU, which starts the cool-down that CpuCoolerUtil reads, and ends on the result page.
 */
public class CpuCoolerActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.cpu_cooler_title);
        // Wall-clock milliseconds, written on every opening before the result page shows.
        PreferenceStore.get(AppHolder.cpuCoolerPrefs).putLong("cpu_cooler_last_cool_time", System.currentTimeMillis());
        ResultPageActivity.start(this, ResultPageActivity.TYPE_CLEAN_DONE, false);
        // The screen closes at once, so back from the result page skips it.
        finish();
    }
}
