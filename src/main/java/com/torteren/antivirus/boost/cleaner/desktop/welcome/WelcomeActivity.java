/*
 * Runs the first start as a small step counter: the start button posts advanceFlow, which moves
 * from welcome to an optional consent step and then to the end, where RESULT_OK is set and the
 * activity finishes. Meanwhile a background thread reads the system wallpaper and passes the
 * preview, or a default color, back to the main thread through the shared handler. Each posted
 * step checks isFinishing, and onDestroy drops whatever is still queued.
 */
package com.torteren.antivirus.boost.cleaner.desktop.welcome;

import android.app.Activity;
import android.app.WallpaperManager;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.desktop.gdpr.DataUsageAcquireActivity;

import unnamed.PrivacyDialog;
import unnamed.WelcomeAdvanceFlowRunnable;
import unnamed.WelcomeCaptureWallpaperRunnable;
import unnamed.WelcomeDefaultWallpaperRunnable;
import unnamed.WelcomeDrawableRunnable;
import unnamed.WelcomeFinishRunnable;
import unnamed.WelcomeGdprConsentRunnable;
import unnamed.WelcomeViewRunnable;

/**
 * The first start: shows the wallpaper the desktop will use, asks for data-usage consent where
 * the law wants it, and returns RESULT_OK to the launcher when the user is through.
 */
public class WelcomeActivity extends Activity {
    /**
     * Steps run in this order, and advanceFlow only ever adds one, so step goes 0, 1, 2.
     */
    private static final int STEP_WELCOME = 0;
    private static final int STEP_CONSENT = 1;
    private static final int STEP_DONE = 2;
    private static final int REQUEST_CONSENT = 1;

    /**
     * Created with the activity on the main thread, so everything posted here changes views on
     * that thread.
     */
    private final Handler handler = new Handler();
    private ImageView wallpaperPreview;
    private View content;
    private int step = STEP_WELCOME;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);
        wallpaperPreview = (ImageView) findViewById(R.id.welcome_wallpaper);
        content = findViewById(R.id.welcome_content);
        content.setVisibility(View.INVISIBLE);
        findViewById(R.id.welcome_start).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handler.post(WelcomeAdvanceFlowRunnable.create(WelcomeActivity.this));
            }
        });
        // Reading the wallpaper can be slow, so it runs off the main thread and posts its result
        // back.
        new Thread(WelcomeCaptureWallpaperRunnable.create(this), "welcome-wallpaper").start();
        handler.postDelayed(WelcomeViewRunnable.create(this, content), 300);
    }

    /** Goes on to the next step: consent (where required), then the end. */
    public static void advanceFlow(WelcomeActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        // Example: from 0, one click gives 1 (consent). If no consent is needed, the call recurses
        // to 2 and posts the finish, so a single click ends the flow.
        activity.step++;
        if (activity.step == STEP_CONSENT) {
            // Consent is asked only where required and while the answer is still TO_BE_CONFIRMED;
            // an answer given earlier skips the page.
            if (PrivacyDialog.isConsentRequired() && PrivacyDialog.getState() == PrivacyDialog.State.TO_BE_CONFIRMED) {
                activity.handler.post(WelcomeGdprConsentRunnable.create(activity));
            } else {
                advanceFlow(activity);
            }
        } else if (activity.step >= STEP_DONE) {
            // Greater-or-equal, so any later call also lands here and posts the finish.
            activity.handler.post(WelcomeFinishRunnable.create(activity));
        }
    }

    /** Reads the system wallpaper (off the main thread) and shows it; the default when unreadable. */
    public static void captureSystemWallpaper(WelcomeActivity activity) {
        Drawable wallpaper = null;
        // A RuntimeException from the wallpaper service is treated like no wallpaper, and the
        // default color is shown.
        try {
            wallpaper = WallpaperManager.getInstance(activity).getDrawable();
        } catch (RuntimeException e) {
            wallpaper = null;
        }
        if (wallpaper == null) {
            activity.handler.post(WelcomeDefaultWallpaperRunnable.create(activity));
        } else {
            activity.handler.post(WelcomeDrawableRunnable.create(activity, wallpaper));
        }
    }

    public static void applyDefaultWallpaper(WelcomeActivity activity) {
        setWallpaperPreview(activity, new ColorDrawable(activity.getResources().getColor(R.color.welcome_default_wallpaper)));
    }

    public static void setWallpaperPreview(WelcomeActivity activity, Drawable drawable) {
        // Posted work can arrive after finish() was called; the preview is then left alone.
        if (!activity.isFinishing()) {
            activity.wallpaperPreview.setImageDrawable(drawable);
        }
    }

    /** The consent page: it records the user's answer and ends; the flow goes on when it has. */
    public static void showGdprConsent(WelcomeActivity activity) {
        if (activity.isFinishing()) {
            return;
        }
        activity.startActivityForResult(new Intent(activity, DataUsageAcquireActivity.class), REQUEST_CONSENT);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result code is not read: accepting and declining both continue the flow, since the
        // consent page records the answer itself.
        if (requestCode == REQUEST_CONSENT) {
            advanceFlow(this);
        }
    }

    public static void finishWithResult(WelcomeActivity activity) {
        activity.setResult(RESULT_OK);
        activity.finish();
    }

    public static void runIfNotNull(Runnable runnable) {
        if (runnable != null) {
            runnable.run();
        }
    }

    /** Fades view in. */
    public static void revealContentFor(WelcomeActivity activity, View view) {
        if (activity.isFinishing()) {
            return;
        }
        // Starting from full transparency makes the fade run from 0 to 1 over 300 ms.
        view.setAlpha(0f);
        view.setVisibility(View.VISIBLE);
        view.animate().alpha(1f).setDuration(300).start();
    }

    @Override
    public void onBackPressed() {
        // The first start is finished through its button only.
    }

    @Override
    protected void onDestroy() {
        // Passing null removes every pending callback and message of this handler, so no queued
        // step runs after destruction.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }
}
