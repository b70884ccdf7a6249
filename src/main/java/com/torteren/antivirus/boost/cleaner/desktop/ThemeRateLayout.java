/*
 * A bottom alert that slides in and out and reports its state to the launcher. show(boolean) logs
 * a display event and posts a ShowAction, and the static show method slides the container up from
 * its own height. Each button, and the back path through isOverlay, logs its choice and calls
 * hide. hide slides the container down and tells the launcher's animationController when that
 * animation ends or is cancelled. onFinish removes the layout from its parent when it has one.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.Map;

import unnamed.Analytics;
import unnamed.AnimationEndListener;
import unnamed.DensityUtils;
import unnamed.ItemData;
import unnamed.Launcher;
import unnamed.NoThanksHandler;
import unnamed.GoNowHandler;
import unnamed.ShowAction;
import unnamed.TurnOffHandler;
import unnamed.UpdateDownloader;
import unnamed.ViewState;

public class ThemeRateLayout extends LinearLayout implements ViewState {

    /**
     * Holds the url that Go Now downloads. While it is null, Go Now only hides the alert and logs
     * nothing.
     */
    public ItemData rateInfo;

    public ImageView icon;
    private RelativeLayout container;

    public ThemeRateLayout(Context context) {
        this(context, null);
    }

    public ThemeRateLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ThemeRateLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Returning true consumes every touch, so touches on the alert do not reach the views
        // beneath it.
        return true;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        icon = findViewById(R.id.bottom_alert_icon);
        container = findViewById(R.id.container);
        findViewById(R.id.close).setOnClickListener(TurnOffHandler.create(this));

        findViewById(R.id.tv_turn_off).setOnClickListener(NoThanksHandler.create(this));
        findViewById(R.id.tv_rate).setOnClickListener(GoNowHandler.create(this));
    }

    @Override
    public boolean isOverlay() {
        Analytics.logEvent("Alert_Theme_Click", "type", "Back");
        hide();
        return true;
    }

    public static void onTurnOffClicked(ThemeRateLayout layout) {
        Analytics.logEvent("Alert_Theme_Click", "type", "Turn Off");
        layout.hide();
    }

    public static void onNoThanksClicked(ThemeRateLayout layout) {
        Analytics.logEvent("Alert_Theme_Click", "type", "No Thanks");
        layout.hide();
    }

    public static void onGoNowClicked(ThemeRateLayout layout) {
        if (layout.rateInfo != null) {
            Analytics.logEvent("Alert_Theme_Click", "type", "Go Now");
            UpdateDownloader.download(layout.rateInfo.url);
        }
        layout.hide();
    }

    public static void show(ThemeRateLayout layout) {
        // Animates translationY from the container's current height down to 0. For example, a
        // container 300 px tall starts 300 px below its resting place. The container is made
        // visible only when the animation starts.
        ObjectAnimator animator = ObjectAnimator.ofFloat(layout.container, "translationY", layout.container.getHeight(), 0);
        animator.addListener(new AnimationEndListener() {
            @Override
            public void onAnimationStart(Animator animation) {
                layout.container.setVisibility(View.VISIBLE);
            }
        });
        animator.setDuration(200);
        animator.setInterpolator(new DecelerateInterpolator());
        animator.start();
    }

    private void hide() {
        Context context = getContext();
        // The slide-out distance is the container height, plus the bottom inset while the launcher
        // is restoring. For example, a height of 300 with an inset of 48 moves the container 348
        // down.
        int offset = container.getHeight();
        if (context instanceof Launcher && ((Launcher) context).isRestoring) {
            offset += DensityUtils.getBottomInset(context);
        }
        container.animate()
                .setDuration(200)
                .translationY(offset)
                .setListener(new AnimationEndListener() {
                    // End and cancel both report the hidden view, so an interrupted slide still
                    // reaches onViewHidden.
                    @Override
                    public void onAnimationEnd(Animator animation) {
                        ((Launcher) getContext()).animationController.onViewHidden(true, ThemeRateLayout.this);
                    }

                    @Override
                    public void onAnimationCancel(Animator animation) {
                        ((Launcher) getContext()).animationController.onViewHidden(true, ThemeRateLayout.this);
                    }
                })
                .setInterpolator(new LinearInterpolator())
                .start();
    }

    @Override
    public boolean canStackOn(ViewState other) {
        // Lets this alert stack on top of any other view state.
        return true;
    }

    /**
     * The attach, detach, restore and start hooks do no work for this alert.
     */
    @Override
    public void onAttach() {
    }

    @Override
    public void onDetach() {
    }

    @Override
    public void onRestore(boolean immediate) {
    }

    @Override
    public void onStart(Map<String, Object> parameters) {
    }

    @Override
    public void show(boolean immediate) {
        Analytics.logEvent("Alert_Theme_Display");
        // Posting defers the slide to the view's message queue, after the current pass. The slide
        // reads container.getHeight() as its starting offset.
        post(ShowAction.create(this));
    }

    @Override
    public void onFinish(boolean immediate) {
        // Removal is skipped when the layout has no parent, so a second call does nothing.
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    @Override
    public String getDescription() {
        return null;
    }
}
