/*
 * Draws the workspace's collapsed search bar: a voice icon, an optional secondary icon and a text
 * line that rotates through trending words. A Handler drives the rotation with message 1, and a
 * chain keeps running only while trendingActive is set and trending stays enabled.
 * refreshTrendingWord starts the chain and stopTrendingRotation ends it. Inflation, screen
 * broadcasts routed through handleScreenEvent and EventBus events call these two methods. Clicks
 * and long clicks go to the hosting Launcher, and each word change is posted on the EventBus for
 * other views.
 */
package com.torteren.antivirus.boost.cleaner.desktop.search;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.AppContextProvider;
import unnamed.BroadcastCallback;
import unnamed.DensityUtils;
import unnamed.Event;
import unnamed.EventBus;
import unnamed.EventListener;
import unnamed.IconStyle;
import unnamed.Launcher;
import unnamed.ReceiverRegistry;
import unnamed.ScreenReceiver;
import unnamed.SearchBarHelper;
import unnamed.TipManager;
import unnamed.VoiceSupport;

/**
 * A collapsed search bar on workspace screen layout top.
 */
public class SearchBar extends RelativeLayout implements EventListener {
    /**
     * Shows the hint or the current trending word, always after a leading space.
     * getDisplayTrendingWord returns this text, space included.
     */
    private TextView trendingWordView;

    public BroadcastCallback screenReceiver;
    private ImageView voiceIcon;
    private ImageView secondaryIcon;
    private ImageView animatedIcon;

    /**
     * Skips the icon slide on the first cycle, so the first word appears without animation.
     */
    private boolean firstShow = true;
    /**
     * Set by refreshTrendingWord and the words-updated event and cleared by stopTrendingRotation.
     * It only decides whether a cycle schedules the next one.
     */
    private boolean trendingActive = false;
    private Handler trendingHandler = new Handler() {
        private int density;
        @Override
        public final void handleMessage(final Message msg) {
            // The density is read on the first message and then cached; 0 means it has not been
            // read yet.
            if (density == 0) {
                density = DensityUtils.getDensity(getContext());
            }

            if (msg.what == 1) {
                if (SearchBarHelper.isTrendingEnabled()) {
                    TipManager manager = TipManager.getInstance();
                    if (manager.getStatus().isEnabled()) {
                        if (!firstShow) {
                            animatedIcon.setVisibility(VISIBLE);
                            // The icon starts one density to the left and slides to one density to
                            // the right over 1000 ms. The tip manager is told a guide is showing
                            // for the same 1000 ms.
                            animatedIcon.setTranslationX(-density);
                            ObjectAnimator animator = ObjectAnimator.ofFloat(animatedIcon, View.TRANSLATION_X,
                                    density);
                            animator.setDuration(1000);
                            animator.setInterpolator(new AccelerateInterpolator());
                            TipManager.getInstance().setGuideShowing(true, 1000);
                            animator.start();
                        }
                        firstShow = false;
                        // Clears any queued message 1 so only one cycle stays pending. The
                        // unqualified postDelayed below resolves to this Handler's own method, so
                        // the word update is queued here too, and stopTrendingRotation cancels it
                        // as well.
                        trendingHandler.removeCallbacksAndMessages(null);
                        postDelayed(new Runnable() {
                            @Override
                            public final void run() {
                                String[] words = SearchBarHelper.getTrendingWords();
                                // With an empty list the word is left unchanged, but the 60 second
                                // rescheduling below still happens.
                                if (words.length > 0) {
                                    int idx = SearchBarHelper.getTrendingIndex();
                                    // 如果角标越界，则角标置为0
                                    if (idx >= words.length) {
                                        // Example: with 3 words and a stored index of 5, the
                                        // stored index becomes 0 and words[0] is shown.
                                        SearchBarHelper.setTrendingIndex(0);
                                        idx = 0;
                                    }

                                    String word = words[idx];
                                    trendingWordView.setText(String.format(" %s", word));

                                    // Notify other views that the search bar's trending word changed.
                                    {
                                        Event absorbEvent = new Event();
                                        absorbEvent.put("key_search_bar_trending_word", word);
                                        EventBus.post("event_search_bar_trending_word_changed", absorbEvent);
                                    }

                                    // The advanced index is read back on the next cycle, which is
                                    // 60 seconds later while the chain is active.
                                    SearchBarHelper.advanceTrendingIndex();
                                }
                            }
                        }, 500);
                    }

                    // The next cycle is scheduled even when the tip status is disabled, so
                    // rotation resumes once it is enabled again. When trending itself is disabled,
                    // the chain stops here.
                    if (trendingActive) {
                        SearchBar.this.trendingHandler.sendEmptyMessageDelayed(1, 60000);
                    }
                }
            }
        }
    };

    public SearchBar(Context context) {
        this(context, null);
    }

    public SearchBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SearchBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        trendingWordView = (TextView) findViewById(R.id.trending_word);
        trendingWordView.setText(String.format(" %s", getResources().getString(R.string.search_bar_hint)));
        trendingWordView.setTextColor(getTintColor());

        animatedIcon = (ImageView) findViewById(R.id.bg);

        voiceIcon = (ImageView) findViewById(R.id.voice_icon);
        tintIcon(voiceIcon);
        // getContext() must be a Launcher, because the icon listeners and the bar's own click
        // listeners are cast to it.
        voiceIcon.setOnClickListener((Launcher) getContext());
        secondaryIcon = (ImageView) findViewById(R.id.secondary_icon);
        if (VoiceSupport.isAvailable(getContext())) {
            tintIcon(secondaryIcon);
            secondaryIcon.setOnClickListener((Launcher) getContext());
        } else {
            // A hidden secondary icon is never tinted, because tintIcon skips views that are not
            // visible.
            secondaryIcon.setVisibility(GONE);
        }
        setOnClickListener((Launcher) getContext());
        setOnLongClickListener((Launcher) getContext());

        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        screenReceiver = new ScreenReceiver(this);
        // Screen off stops the rotation and user present restarts it. The receiver is
        // unregistered when the bar leaves the window and registered again when it comes back.
        ReceiverRegistry.register(AppContextProvider.getContext(), screenReceiver, intentFilter);

        // Sends message 1 at once, so the first trending word is requested as soon as the bar is
        // inflated.
        refreshTrendingWord();
    }

    /**
     * Screen off cancels all pending rotation work, and user present restarts the chain at once.
     */
    public static void handleScreenEvent(SearchBar searchBar, Intent intent) {
        String action = intent.getAction();
        if (Intent.ACTION_SCREEN_OFF.equals(action)) {
            searchBar.stopTrendingRotation();
        } else if (Intent.ACTION_USER_PRESENT.equals(action)) {
            searchBar.refreshTrendingWord();
        }
    }

    private void tintIcon(ImageView imageView) {
        if ((imageView != null) && (imageView.getVisibility() == VISIBLE) && (imageView.getDrawable() != null)) {
            // mutate() gives this view its own drawable state, so the color filter does not
            // recolor other users of the same drawable.
            Drawable drawable = imageView.getDrawable().mutate();
            drawable.setColorFilter(getTintColor(), PorterDuff.Mode.SRC_ATOP);
            imageView.setImageDrawable(drawable);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // All three subscriptions are dropped together by EventBus.unregister(this) on detach.
        EventBus.register("notification_text_color_reverse", this);
        EventBus.register("trending.words.setting.changed", this);
        EventBus.register("NOTIFICATION_TRENDING_WORDS_UPDATED", this);
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_SCREEN_OFF);
        intentFilter.addAction(Intent.ACTION_USER_PRESENT);
        ReceiverRegistry.register(AppContextProvider.getContext(), screenReceiver, intentFilter);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        EventBus.unregister(this);
        ReceiverRegistry.unregister(AppContextProvider.getContext(), screenReceiver);
    }

    @Override
    public final void onEvent(String eventType, Event event) {
        switch (eventType) {
            case "trending.words.setting.changed":
                // Turning trending on restarts the chain immediately. Turning it off cancels
                // pending work and restores the hint text in place of the last word.
                if (SearchBarHelper.isTrendingEnabled()) {
                    refreshTrendingWord();
                } else {
                    stopTrendingRotation();
                    trendingWordView.setText(String.format(" %s", getResources().getString(R.string.search_bar_hint)));
                }
                break;
            case "NOTIFICATION_TRENDING_WORDS_UPDATED":
                // Restarts the chain only while trending is enabled. Otherwise the bar keeps its
                // current text.
                if (SearchBarHelper.isTrendingEnabled()) {
                    trendingActive = true;
                    trendingHandler.removeCallbacksAndMessages(null);
                    trendingHandler.sendEmptyMessage(1);
                }
                break;
            case "notification_text_color_reverse":
                // Re-tints the icons and the text when the font color style flips, so all three
                // follow getTintColor.
                tintIcon(voiceIcon);
                tintIcon(secondaryIcon);
                trendingWordView.setTextColor(getTintColor());
                break;
        }
    }

    private int getTintColor() {
        // White by default. The style's default font color is used when font color is reversed.
        return IconStyle.isFontColorReversed() ? IconStyle.getDefaultFontColor() : Color.WHITE;
    }

    public String getDisplayTrendingWord() {
        return trendingWordView.getText().toString();
    }

    private void refreshTrendingWord() {
        trendingActive = true;
        // Clearing the queue first keeps a single chain. Without it, repeated refreshes would each
        // add a message that reschedules itself.
        trendingHandler.removeCallbacksAndMessages(null);
        trendingHandler.sendEmptyMessage(1);
    }

    public final void stopTrendingRotation() {
        trendingActive = false;
        trendingHandler.removeCallbacksAndMessages(null);
    }
}
