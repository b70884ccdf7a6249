/*
 * Shows one recommendation card at a time, either a game card or a looping gif video, and slides
 * it up from below the container's bottom edge over 250 ms. showRecommendation builds the card,
 * records show counters and the last type in preferences, adds it as a full-size child and
 * restarts the shared animator. applyAnimatorFrame computes each frame's offset for the first
 * child from the animator's fraction. onGifClick hides the overlay, logs the click, runs or defers
 * the follow-up runnable and then clears the card through resetContent. openGifCenter starts
 * GifCenterActivity.
 */
package com.torteren.antivirus.boost.cleaner.smartprotection.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.moment.view.TextureVideoView;
import com.torteren.antivirus.boost.cleaner.smartprotection.gif.GifCenterActivity;

import unnamed.AppContextProvider;
import unnamed.Analytics;
import unnamed.AppHolder;
import unnamed.FeatureChecker;
import unnamed.SecurityOverlay;
import unnamed.Constants;
import unnamed.GameBannerManager;
import unnamed.GameLayoutListener;
import unnamed.GameBannerSlotRunnable;
import unnamed.BannerLayoutRunnable;
import unnamed.GameRecommendClickListener;
import unnamed.GameRecommendClickTracker;
import unnamed.GifPreloader;
import unnamed.ContentAnimatorUpdateListener;
import unnamed.ContentContainerClickListener;
import unnamed.ContentContainerRunnable;
import unnamed.DisplayUtils;
import unnamed.DrawableUtils;
import unnamed.DensityUtils;
import unnamed.ActivityNavigator;
import unnamed.PreferenceStore;
import unnamed.TopicEventLogger;

public class CustomizeContentContainer extends FrameLayout {
    private static final String TAG = CustomizeContentContainer.class.getSimpleName();
    // 弹出动画额外的下移距离
    private static final int BOUNCE_DISTANCE = DensityUtils.dpToPx(30f);
    /**
     * One animator is shared by every card: showRecommendation restarts it from zero, and
     * applyAnimatorFrame cancels it once no child is left.
     */
    private ValueAnimator animator;

    public CustomizeContentContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The card starts translated below the container's bounds, so children must be drawn
        // outside those bounds or the slide-in would be clipped.
        setClipChildren(false);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.setDuration(250);
        animator.addUpdateListener(ContentAnimatorUpdateListener.create(this));
        // ValueAnimator.cancel() also ends with onAnimationEnd, so both a finished and a cancelled
        // slide leave the first child exactly at rest.
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public final void onAnimationEnd(Animator animation) {
                View childView = getChildAt(0);
                if (childView != null) {
                    childView.setTranslationY(0f);
                }
            }
        });
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    /**
     * Sets the force-type flag before dropping the card; if the slide is still running, the next
     * frame finds no child and cancels the animator.
     */
    public final void resetContent() {
        PreferenceStore.get(AppHolder.RECOMMEND_PREFS).putBoolean("PREF_KEY_FORCE_TYPE", true);
        removeAllViews();
    }

    /**
     * Offset shrinks linearly from full height plus bounce to zero, e.g. height 1000 px and a 90
     * px bounce give 1090 at fraction 0, 545 at 0.5 and 0 at 1.
     */
    public static void applyAnimatorFrame(CustomizeContentContainer container, ValueAnimator animator) {
        View child = container.getChildAt(0);
        if (child != null) {
            child.setTranslationY((BOUNCE_DISTANCE + container.getHeight()) * (1f - animator.getAnimatedFraction()));
        } else {
            // With no child left, for example after resetContent, the animation is stopped; its
            // end callback then finds no child and does nothing.
            container.animator.cancel();
        }
    }

    /**
     * Type 1 builds a game card; type 0 builds a gif card only when the preloader has a current
     * gif. Any other case adds nothing and leaves the counters untouched, though the background is
     * still made transparent (0).
     */
    final void showRecommendation(int type) {
        setBackgroundColor(0);
        View contentView = null;
        if (type == 1) {
            final GameBannerManager bannerManager = GameBannerManager.getInstance();
            final Context context = getContext();
            // The stored index is read and then increased, so each game show moves on to the next
            // of four slots. For example, a stored 5 shows slot 1 ("Slots") and stores 6. A slot
            // whose game the config does not offer is passed over.
            int index = PreferenceStore.get(AppHolder.GAME_PREFS).getInt("PREF_KEY_CACHED_GAME_INDEX", 0);
            // At most three slots are skipped, so if the fourth also has no game it is shown
            // anyway. E.g. a stored 2 with no game at 2 and 3 but one at 4 shows 4 ("Lucky") and
            // stores 5.
            for (int passed = 0; passed < 3 && !GameBannerManager.hasGame(index); passed++) {
                index++;
            }
            // The value after the skipped slots is stored, so those slots are not retried on the
            // next show.
            PreferenceStore.get(AppHolder.GAME_PREFS).putInt("PREF_KEY_CACHED_GAME_INDEX", index + 1);
            // The same runnable is handed to both the whole-card listener and the install button
            // listener below.
            final Runnable recommendClickRunnable = BannerLayoutRunnable.create(bannerManager, this, GameBannerSlotRunnable.create(index));
            if (index % 4 == 0) {
                Analytics.logEvent("Locker_Recommend_Game_Show", new String[]{"type", "Lucky"});
            } else if (index % 4 == 1) {
                Analytics.logEvent("Locker_Recommend_Game_Show", new String[]{"type", "Slots"});
            } else if (index % 4 == 2) {
                Analytics.logEvent("Locker_Recommend_Game_Show", new String[]{"type", "Dice"});
            } else if (index % 4 == 3) {
                Analytics.logEvent("Locker_Recommend_Game_Show", new String[]{"type", "Basketball"});
            }
            // All three arrays are indexed by index % 4, so each must hold at least four entries.
            String brand = context.getResources().getString(GameBannerManager.bannerViewIds[index % 4]);
            String description = context.getResources().getString(GameBannerManager.bannerImageIds[index % 4]);
            String appUrl = GameBannerManager.bannerUrls[index % 4];
            // Inflated against this container without attaching, so its layout params match a
            // FrameLayout; addView below replaces them with full-size ones.
            contentView = LayoutInflater.from(context).inflate(R.layout.layout_game_recommending, this, false);
            contentView.findViewById(R.id.root_view).setOnClickListener(GameRecommendClickListener.create(index, recommendClickRunnable));
            TextView installButton = (TextView) contentView.findViewById(R.id.btn_install);
            installButton.setBackgroundDrawable(DrawableUtils.createStateBackground(context.getResources().getDrawable(R.drawable.lock_screen_btn_auto)));
            installButton.setOnClickListener(GameRecommendClickTracker.create(index, recommendClickRunnable));
            final ImageView iconImage = (ImageView) contentView.findViewById(R.id.img_icon);
            iconImage.getViewTreeObserver().addOnGlobalLayoutListener(new GameLayoutListener(bannerManager, iconImage, appUrl, context));
            ((TextView) contentView.findViewById(R.id.tv_brand)).setText(brand);
            ((TextView) contentView.findViewById(R.id.tv_description)).setText(description);
            // In right-to-left layouts the description is right-aligned.
            if (DensityUtils.isRtl()) {
                ((TextView) contentView.findViewById(R.id.tv_description)).setGravity(Gravity.RIGHT);
            }
        } else if (type == 0 && GifPreloader.hasCurrentGif()) {
            // Unlike the game card, this one is inflated with no parent; it gets its layout params
            // only from addView below.
            contentView = View.inflate(getContext(), R.layout.layout_gif_recommend, null);
            contentView.findViewById(R.id.btn_close).setOnClickListener(ContentContainerClickListener.create(this));
            contentView.findViewById(R.id.btn_open).setBackgroundDrawable(DrawableUtils.createRoundedBackground(Integer.MIN_VALUE, DensityUtils.dpToPx(14f), true));
            TextureVideoView videoView = (TextureVideoView) contentView.findViewById(R.id.video_view);
            // The video plays without requesting audio focus.
            videoView.setGainAudioFocus(false);
            videoView.setVideoPath(GifPreloader.getCurrentGifPath());
            videoView.play();
            // The path is read before the index moves on, so the next gif show uses the next
            // preloaded file.
            GifPreloader.advanceGifIndex();
        }
        if (contentView != null) {
            if (type == 0) {
                TopicEventLogger.logEvent("topic-1529993114832-356", "recommend_gif_show");
                Analytics.logEvent("Locker_Recommend_Gif_Show");
            } else {
                TopicEventLogger.logEvent("topic-1529993114832-356", "recommend_game_show");
            }
            // Copies the running total into the last-show key, a snapshot of the total at the
            // moment this card appeared.
            PreferenceStore.get(AppHolder.RECOMMEND_PREFS).putInt("PREK_KEY_LAST_SHOW_COUNT", PreferenceStore.get(AppHolder.RECOMMEND_PREFS).getInt("PREF_KEY_TOTAL_SHOW_COUNT", 0));
            PreferenceStore.get(AppHolder.RECOMMEND_PREFS).putInt("PREF_KEY_LAST_TYPE", type);
            // 向下偏移一段距离，向上弹出
            contentView.setTranslationY(BOUNCE_DISTANCE + getHeight());
            // -1 is MATCH_PARENT both ways; the start offset above equals applyAnimatorFrame's
            // value at fraction 0, so the first frame does not jump.
            addView(contentView, new LayoutParams(-1, -1));
            // Cancelling fires the end listener, which puts the current first child at rest before
            // the slide starts again from fraction 0.
            if (animator.isRunning()) {
                animator.cancel();
            }
            animator.start();
        }
    }

    public static void onGifClick(CustomizeContentContainer container) {
        final SecurityOverlay instance = SecurityOverlay.SingletonHolder.getInstance();
        int showType = Constants.VALUE;
        instance.hideOverlay(true);
        Runnable afterOpenRunnable = ContentContainerRunnable.create(container);
        TopicEventLogger.logEvent("topic-1529993114832-356", "recommend_gif_click");
        Analytics.logEvent("Locker_Recommend_Gif_Click");
        // When the screen counts as locked the runnable goes to FeatureChecker.runDeferred instead
        // of running at once.
        if (DisplayUtils.isScreenLocked(container.getContext(), true)) {
            FeatureChecker.runDeferred(afterOpenRunnable);
        } else {
            afterOpenRunnable.run();
        }
        // The card is cleared in both branches, even while the runnable is still deferred.
        container.resetContent();
    }

    public static void openGifCenter(CustomizeContentContainer container) {
        // The intent's component uses the application context, while the launch goes through the
        // container's context.
        ActivityNavigator.startActivity(container.getContext(), new Intent(AppContextProvider.getContext(), GifCenterActivity.class));
    }
}
