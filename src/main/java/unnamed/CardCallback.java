package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

/**
 * A native ad card for one placement (AppLockPlus, SixInOne, ...). No ad network is joined in
 * this build (AdManager only keeps placements), so a request always ends in "no fill": the
 * listener is told and the card stays empty and hidden.
 */
public class CardCallback extends FrameLayout {
    public interface ExpressListener {
        void onAdLoaded();

        void onAdClicked();
    }

    static final int ERROR_NO_FILL = 3;

    final String placement;
    int autoSwitchSeconds;
    private final Handler handler = new Handler(Looper.getMainLooper());

    public CardCallback(Context context, String placement) {
        super(context);
        this.placement = placement;
        setVisibility(GONE);
    }

    public void setAutoSwitchAd(int seconds) {
        autoSwitchSeconds = seconds;
    }

    /** Requests an ad for the placement and reports the outcome to listener. */
    public void setAdListener(final AdListenerWrapper listener) {
        AdManager.getInstance().loadAd(placement);
        handler.post(new Runnable() {
            @Override
            public void run() {
                listener.onAdLoadFailed(null, ERROR_NO_FILL, "No fill", 0);
            }
        });
    }

    public void setExpressAdViewListener(ExpressListener listener) {
        // With no ad delivered there is nothing to load or click.
    }

    /** Whether the card holds a loaded ad to show. */
    public boolean isReady() {
        return getChildCount() > 0;
    }

    /** Shows the card once it holds an ad; an empty card stays hidden. */
    public void show() {
        setVisibility(getChildCount() > 0 ? VISIBLE : GONE);
    }

    public void release() {
        handler.removeCallbacksAndMessages(null);
        removeAllViews();
        AdManager.getInstance().unloadAds(new String[]{placement});
    }
}
