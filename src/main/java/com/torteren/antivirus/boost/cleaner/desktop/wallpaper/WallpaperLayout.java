package com.torteren.antivirus.boost.cleaner.desktop.wallpaper;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * The layer behind the desktop over the wallpaper; it dims the wallpaper while the screen manager
 * shows.
 */
public class WallpaperLayout extends FrameLayout {
    /**
     * Black with alpha 0x99 (153 of 255), about 60% opaque.
     */
    private static final int DIM_COLOR = 0x99000000;

    public WallpaperLayout(Context context) {
        this(context, null);
    }

    public WallpaperLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Dims the wallpaper, fading in over duration ms (at once for 0). */
    public void onScreenManagerShown(int duration) {
        setBackgroundColor(DIM_COLOR);
        // With a duration, the view starts transparent and fades to 1. With 0 it is already at 1,
        // so the animation shows no change.
        setAlpha(duration > 0 ? 0f : 1f);
        animate().alpha(1f).setDuration(duration).start();
    }

    public void onScreenManagerHidden() {
        // Cancelled first, so a running fade-in does not go on after the dim is removed.
        animate().cancel();
        setBackground(null);
    }

    /** The wallpaper dimmed behind the app drawer: fades the dim in over duration ms. */
    public ObjectAnimator createShowAnimator(int duration) {
        setBackgroundColor(DIM_COLOR);
        // Always starts from 0, whatever the current alpha.
        return ObjectAnimator.ofFloat(this, View.ALPHA, 0f, 1f).setDuration(duration);
    }

    /** The drawer's dim fading out over duration ms. */
    public ObjectAnimator createHideAnimator(int duration) {
        // Starts from the current alpha, so a half-shown dim fades out without a jump.
        return ObjectAnimator.ofFloat(this, View.ALPHA, getAlpha(), 0f).setDuration(duration);
    }
}
