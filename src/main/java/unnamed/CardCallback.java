package unnamed;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

/**
 * An ad card for one placement (AppLockPlus, SixInOne, ...). setAdListener requests an ad from the
 * placement's controller; a native ad is filled into an AdContainerView, an express ad (banner) shows
 * its own view, and the listener hears the ad or the controller's error.
 */
public class CardCallback extends FrameLayout {
    public interface ExpressListener {
        void onAdLoaded();

        void onAdClicked();
    }

    final String placement;
    int autoSwitchSeconds;
    private PlacementAdRequest request;
    private CachedAd ad;
    private ExpressListener expressListener;

    public CardCallback(Context context, String placement) {
        super(context);
        this.placement = placement;
        // Stays hidden until show() finds an ad.
        setVisibility(GONE);
    }

    public void setAutoSwitchAd(int seconds) {
        autoSwitchSeconds = seconds;
    }

    /** Requests an ad for the placement and reports the outcome to listener. */
    public void setAdListener(final AdListenerWrapper listener) {
        // Only the latest request is kept, and only that one is cancelled by release().
        request = AdControllerFactory.create(placement);
        request.load(new AdLoader.LoadListener() {
            @Override
            public void onAdsLoaded(List<CachedAd> ads) {
                // Only the first ad is kept, once. A second delivery, or a type fill() can't show,
                // is destroyed with its batch.
                if (ad != null || !fill(ads.get(0))) {
                    AdLoader.destroyAds(ads);
                    return;
                }
                listener.onAdLoaded(ad);
                if (expressListener != null) {
                    expressListener.onAdLoaded();
                }
            }

            @Override
            public void onError(AdFailure error) {
                // A null error ends a load that delivered its ad.
                if (error != null) {
                    listener.onAdLoadFailed(null, error.code, error.message, 0);
                }
            }
        });
    }

    private boolean fill(CachedAd loaded) {
        View view;
        // Native ads get a title/body/action layout; clickable express ads render their own view.
        if (loaded instanceof BaseNativeAd) {
            BaseNativeAd nativeAd = (BaseNativeAd) loaded;
            // Reads expressListener at click time, so a listener set after loading still hears
            // clicks.
            nativeAd.extraListener = new BaseNativeAd.ClickListener() {
                @Override
                public void onClick(CachedAd clicked) {
                    if (expressListener != null) {
                        expressListener.onAdClicked();
                    }
                }
            };
            AdContainerView container = new AdContainerView(getContext());
            LinearLayout content = new LinearLayout(getContext());
            content.setOrientation(LinearLayout.VERTICAL);
            TextView title = new TextView(getContext());
            TextView body = new TextView(getContext());
            TextView action = new TextView(getContext());
            content.addView(title);
            content.addView(body);
            content.addView(action);
            container.setAdTitleView(title);
            container.setAdBodyView(body);
            container.setAdActionView(action);
            container.setContentView(content);
            container.fillAd(nativeAd);
            view = container;
        } else if (loaded instanceof ClickableAd) {
            ((ClickableAd) loaded).clickListener = new ClickableAd.ClickListener() {
                @Override
                public void onClick() {
                    if (expressListener != null) {
                        expressListener.onAdClicked();
                    }
                }
            };
            view = ((ClickableAd) loaded).createView(getContext());
        } else {
            // Any other ad type is refused, and the caller destroys it.
            return false;
        }
        // Set only after a view exists, so isReady() never reports a card without one.
        ad = loaded;
        // Replaces any earlier ad view.
        removeAllViews();
        addView(view);
        return true;
    }

    public void setExpressAdViewListener(ExpressListener listener) {
        expressListener = listener;
    }

    /** Whether the card holds a loaded ad to show. */
    public boolean isReady() {
        return ad != null;
    }

    /** Shows the card once it holds an ad; an empty card stays hidden. */
    public void show() {
        setVisibility(ad != null ? VISIBLE : GONE);
    }

    /**
     * Cancels the pending load, then frees the shown ad. Nulling it makes isReady() false.
     */
    public void release() {
        if (request != null) {
            request.cancel();
        }
        removeAllViews();
        if (ad != null) {
            ad.release();
            ad = null;
        }
    }
}
