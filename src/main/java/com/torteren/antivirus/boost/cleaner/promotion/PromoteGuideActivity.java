/*
 * Shows a promotion screen whose button opens the store page for the promoted type and closes it,
 * while the close view only finishes. onCreate reads the type extra, inflates the layout and posts
 * a runnable to the activity's handler. initViews wires both clicks, posts the image drawable
 * through that handler and schedules the button's reveal, flash and shake. The static helpers act
 * on the activity or button passed to them. onDestroy drops every pending handler message, so no
 * scheduled step runs after the screen is gone.
 */
package com.torteren.antivirus.boost.cleaner.promotion;

import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

import unnamed.FlashButtonTask;
import unnamed.PromoteGuideDrawableRunnable;
import unnamed.PromoteGuideHelper;
import unnamed.PromoteGuideRunnable;
import unnamed.RevealButtonTask;
import unnamed.ShakeButtonTask;

/**
 * Promotes the locker app: its picture and a button leading to its store listing
 * (PromoteGuideHelper). Once the window is up the button is revealed, then flashes, then shakes.
 */
public class PromoteGuideActivity extends Activity {
    /**
     * The extra holds the PromoteType name as a string, and type keeps that string, null when the
     * extra is absent.
     */
    static final String EXTRA_TYPE = "EXTRA_PROMOTE_TYPE";
    /**
     * Also used as the fade length in startReveal, so the reveal starts at 300 ms and ends at 600
     * ms.
     */
    static final long REVEAL_DELAY = 300;
    /**
     * Starts after the reveal has ended; a flash lasts 800 ms in RevealFlashButton, so it ends at
     * 1700 ms.
     */
    static final long FLASH_DELAY = 900;
    /**
     * Starts 200 ms after the flash has finished (1700 ms), so the two animations never overlap.
     */
    static final long SHAKE_DELAY = 1900;

    public enum PromoteType {
        PERSONALIZED, RESULT_PAGE
    }

    final Handler handler = new Handler();
    String type;
    ImageView imageView;
    RevealFlashButton actionButton;

    public static Intent createIntent(Context context, PromoteType type) {
        Intent intent = new Intent(context, PromoteGuideActivity.class);
        intent.putExtra(EXTRA_TYPE, type.name());
        // Starting an activity from a non-Activity context needs a new task; the caller still has
        // to start the returned intent.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        return intent;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type = getIntent().getStringExtra(EXTRA_TYPE);
        setContentView(R.layout.promote_guide);
        // Posting defers the work until onCreate has returned and the layout is set.
        handler.post(PromoteGuideRunnable.create(this));
    }

    @Override
    protected void onDestroy() {
        // A null token removes all callbacks and messages, including the delayed reveal, flash and
        // shake tasks.
        handler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    public static void initViews(final PromoteGuideActivity activity) {
        activity.imageView = (ImageView) activity.findViewById(R.id.promote_image);
        activity.actionButton = (RevealFlashButton) activity.findViewById(R.id.promote_button);
        activity.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PromoteGuideHelper.gotoGooglePlay(activity.type);
                activity.finish();
            }
        });
        activity.findViewById(R.id.promote_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                activity.finish();
            }
        });
        Drawable drawable = activity.getResources().getDrawable(R.drawable.promote_guide_image);
        activity.handler.post(PromoteGuideDrawableRunnable.create(activity, drawable));
        // Hidden first, so startReveal can fade it in from alpha 0.
        activity.actionButton.setVisibility(View.INVISIBLE);
        activity.handler.postDelayed(RevealButtonTask.create(activity.actionButton), REVEAL_DELAY);
        activity.handler.postDelayed(FlashButtonTask.create(activity.actionButton), FLASH_DELAY);
        activity.handler.postDelayed(ShakeButtonTask.create(activity.actionButton), SHAKE_DELAY);
    }

    public static void applyDrawable(PromoteGuideActivity activity, Drawable drawable) {
        // The drawable arrives through a posted runnable, so the activity may already be finishing
        // by then.
        if (!activity.isFinishing()) {
            activity.imageView.setImageDrawable(drawable);
        }
    }

    /** The button fades in. */
    public static void startReveal(RevealFlashButton button) {
        button.setAlpha(0f);
        button.setVisibility(View.VISIBLE);
        button.animate().alpha(1f).setDuration(REVEAL_DELAY).start();
    }

    public static void startFlash(RevealFlashButton button) {
        button.flash();
    }

    /** The button shakes from side to side. */
    public static void startShake(RevealFlashButton button) {
        // Offsets are in pixels, shrinking from 12 to 8 and ending back at 0, over 500 ms.
        ObjectAnimator.ofFloat(button, View.TRANSLATION_X, 0f, -12f, 12f, -8f, 8f, 0f).setDuration(500).start();
    }
}
