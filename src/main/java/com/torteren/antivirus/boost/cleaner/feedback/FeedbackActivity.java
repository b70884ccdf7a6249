package com.torteren.antivirus.boost.cleaner.feedback;

import android.app.Activity;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * The feedback screen. The first commit names it only through its callers, which open it and
 * nothing more.
 */
public class FeedbackActivity extends Activity {
    /**
     * Setting the title is all this screen does on creation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(R.string.feedback_title);
    }
}
