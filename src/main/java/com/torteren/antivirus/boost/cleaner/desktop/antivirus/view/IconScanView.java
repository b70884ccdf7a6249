/*
 * Runs a looping "scanning icons" animation driven by messages on a main-thread handler. Message 1
 * loads four icons from drawables and slides the header up, message 2 sweeps a highlight across
 * it, and message 3 slides the header up and fades it out. The end of each animation sends the
 * next message, 1 → 2 → 3 → 1, and the state field rejects any message that arrives out of that
 * order. Views are looked up in onFinishInflate, so the handler must not get messages before
 * inflation. stop() halts the cycle by making the handler ignore all messages.
 */
package com.torteren.antivirus.boost.cleaner.desktop.antivirus.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.List;

import unnamed.DimenUtils;
import unnamed.LayoutUtils;

public class IconScanView extends FrameLayout {
    private static final String TAG = IconScanView.class.getSimpleName();
    /**
     * Icons to show, used round-robin; null or empty leaves the icon views unchanged.
     */
    List<Drawable> drawables;
    /**
     * Last phase started: 0 idle or stopped, 1 header in, 2 sweep, 3 header out.
     */
    public int state = 0;
    /**
     * Once true, the handler drops every message; nothing in this class sets it back to false.
     */
    public boolean stopped = false;
    private View headerView;
    private ImageView iconView1, iconView2, iconView3, iconView4;
    private ImageView sweepView;
    // Cycles through the states 1 (icons move in), 2 (sweep) and 3 (icons move out)
    public Handler stateHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public final void handleMessage(Message message) {
            if (!stopped) {
                // Clears any queued messages so that only the phase handled now can lead to the
                // next one.
                removeCallbacksAndMessages(null);
                switch (message.what) {
                    case 1:
                        // Accepted only from idle or after phase 3, so a second start request
                        // during a running cycle is ignored.
                        if (state != 0 && state != 3) return;

                        if (!stopped) {
                            setIconDrawable(iconView1, iconOffset);
                            setIconDrawable(iconView2, iconOffset + 1);
                            setIconDrawable(iconView3, iconOffset + 2);
                            setIconDrawable(iconView4, iconOffset + 3);
                            // Advancing by four gives every pass the next four icons; with 10
                            // drawables, offset 8 uses indices 8, 9, 0 and 1.
                            iconOffset += 4;

                            // Resets what phase 3 left behind, a raised and transparent header,
                            // and starts it 125dp below its resting place.
                            headerView.setTranslationY(DimenUtils.dpToPx(125f));
                            headerView.setVisibility(View.VISIBLE);
                            headerView.setAlpha(1f);
                            sweepView.setAlpha(0f);
                            sweepView.clearAnimation();
                            setAlpha(1f);

                            new ObjectAnimator();
                            // Slides the header from 125dp to its layout position over 440 ms.
                            ObjectAnimator moveUpAnimator = ObjectAnimator.ofFloat(headerView, View.TRANSLATION_Y, 0f);
                            moveUpAnimator.setDuration(440);
                            moveUpAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    // Starts the sweep only after the header has settled.
                                    stateHandler.sendEmptyMessage(2);
                                }
                            });

                            moveUpAnimator.setInterpolator(new DecelerateInterpolator(1.5f));
                            moveUpAnimator.start();
                        }
                        state = 1;
                        return;

                    case 2:
                        // The sweep runs only right after phase 1.
                        if (state != 1) return;
                        if (!stopped) {
                            // Moves the sweep 354dp to the right, or to the left in RTL layouts,
                            // matching the mirroring done in onFinishInflate.
                            ObjectAnimator moveRightAnimator = ObjectAnimator.ofFloat(sweepView, ImageView.TRANSLATION_X, 0f, LayoutUtils.isRtl() ? (float) -DimenUtils.dpToPx(354f) : DimenUtils.dpToPx(354f));
                            moveRightAnimator.setDuration(680);
                            moveRightAnimator.setInterpolator(new LinearInterpolator());

                            ObjectAnimator showAnimator = ObjectAnimator.ofFloat(sweepView, View.ALPHA, 0f, 1f);
                            showAnimator.setDuration(200);

                            ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(sweepView, View.ALPHA, 1f, 0f);
                            hideAnimator.setDuration(160);
                            // The fade-out runs from 520 to 680 ms, so the sweep is hidden just as
                            // its 680 ms move ends.
                            hideAnimator.setStartDelay(520);

                            AnimatorSet combinedAnimator = new AnimatorSet();
                            combinedAnimator.playTogether(moveRightAnimator, showAnimator, hideAnimator);
                            combinedAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    stateHandler.sendEmptyMessage(3);
                                }
                            });

                            combinedAnimator.start();
                        }
                        state = 2;
                        return;

                    case 3:
                        // Runs only right after the sweep.
                        if (state != 2) return;
                        if (!stopped) {
                            // Raises the header to -51dp while fading it to 0 in 200 ms, so phase
                            // 1 can drop it back in from below.
                            ObjectAnimator moveDownAnimator = ObjectAnimator.ofPropertyValuesHolder(headerView,
                                    PropertyValuesHolder.ofFloat(View.TRANSLATION_Y, -DimenUtils.dpToPx(51f)),
                                    PropertyValuesHolder.ofFloat(View.ALPHA, 0f));
                            moveDownAnimator.setDuration(200);
                            moveDownAnimator.setInterpolator(new LinearInterpolator());
                            moveDownAnimator.addListener(new AnimatorListenerAdapter() {
                                @Override
                                public final void onAnimationEnd(Animator animation) {
                                    // Closes the loop; the cycle repeats until stop() is called.
                                    stateHandler.sendEmptyMessage(1);
                                }
                            });

                            moveDownAnimator.start();
                        }
                        state = 3;
                        return;

                    default:
                        return;
                }
            }
        }
    };
    /**
     * Index of the first icon for the next pass; it keeps growing and is reduced modulo the list
     * size when used.
     */
    private int iconOffset = 0;

    public IconScanView(Context context) {
        this(context, null);
    }

    public IconScanView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public IconScanView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawables(List<Drawable> drawables) {
        this.drawables = drawables;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        headerView = findViewById(R.id.icon_scan_content);
        // Hidden until the first phase 1 makes it visible.
        headerView.setVisibility(View.INVISIBLE);
        // A hardware layer makes the repeated translation and alpha animations cheaper to redraw.
        headerView.setLayerType(View.LAYER_TYPE_HARDWARE, null);

        iconView1 = (ImageView) findViewById(R.id.icon_view1);
        iconView2 = (ImageView) findViewById(R.id.icon_view2);
        iconView3 = (ImageView) findViewById(R.id.icon_view3);
        iconView4 = (ImageView) findViewById(R.id.icon_view4);
        sweepView = (ImageView) findViewById(R.id.icon_sweep);
        if (!isInEditMode() && LayoutUtils.isRtl()) {
            // Mirrors the sweep image for RTL so it faces the direction it moves; skipped in the
            // layout editor.
            sweepView.setScaleX(-1f);
        }
    }

    /**
     * Setting stopped makes the handler ignore messages; resetting state to 0 means a later
     * message 1 would be accepted if stopped were cleared.
     */
    public final void stop() {
        stopped = true;
        state = 0;
        // Fades the whole view out over 350 ms; phase 1 sets alpha back to 1.
        animate().alpha(0f).setDuration(350).start();
    }

    private void setIconDrawable(ImageView iconView, int index) {
        if (drawables == null || drawables.size() == 0) {
            return;
        }

        // The modulo lets the ever-growing offset wrap around lists of any size.
        Drawable drawable = drawables.get(index % drawables.size());
        iconView.setImageDrawable(drawable);
    }
}
