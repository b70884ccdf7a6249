package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Loads the interstitials of an H5 game, keyed by the game URL: the placement is the current
 * game's ad placement ("Game" for any other URL), loaded through its controller.
 */
public final class InterstitialAdHolder {
    public interface LoadListener {
        void onAdsLoaded(List<BaseInterstitialAd> ads);

        void onFinished(AdFailure error);
    }

    private final String placement;
    private PlacementAdRequest request;
    private LoadListener listener;

    private InterstitialAdHolder(String placement) {
        this.placement = placement;
    }

    /**
     * "Game" unless the URL equals the current game's URL exactly. A null gameUrl throws only
     * while a current game is set.
     */
    private static String placementOf(String gameUrl) {
        GameItem game = CurrentGameHolder.getInstance().currentGame;
        return game != null && gameUrl.equals(game.gameUrl) ? game.adPlacement : "Game";
    }

    /**
     * The placement is fixed here; a later change of current game does not move this loader.
     */
    public static InterstitialAdHolder createLoader(String gameUrl) {
        return new InterstitialAdHolder(placementOf(gameUrl));
    }

    /** Takes a loaded interstitial waiting for the game's placement; empty while none is. */
    public static List<BaseInterstitialAd> getLoadedAds(String gameUrl) {
        return InterstitialManager.fetch(placementOf(gameUrl));
    }

    /** The listener hears the ads, then the end (a null error after ads), unless destroy came first. */
    public void load(LoadListener listener) {
        this.listener = listener;
        request = AdControllerFactory.create(placement);
        request.load(new AdLoader.LoadListener() {
            @Override
            public void onAdsLoaded(List<CachedAd> ads) {
                // Ads that are not interstitials are released at once rather than handed on.
                List<BaseInterstitialAd> interstitials = new ArrayList<>();
                for (CachedAd ad : ads) {
                    if (ad instanceof BaseInterstitialAd) {
                        interstitials.add((BaseInterstitialAd) ad);
                    } else {
                        ad.release();
                    }
                }
                // Reads the field rather than the parameter, so results arriving after destroy()
                // reach nobody.
                if (InterstitialAdHolder.this.listener != null) {
                    InterstitialAdHolder.this.listener.onAdsLoaded(interstitials);
                }
            }

            @Override
            public void onError(AdFailure error) {
                if (InterstitialAdHolder.this.listener != null) {
                    InterstitialAdHolder.this.listener.onFinished(error);
                }
            }
        });
    }

    /**
     * Clears the listener before cancelling so a late result is dropped. Safe before load, when
     * request is still null.
     */
    public void destroy() {
        listener = null;
        if (request != null) {
            request.cancel();
        }
    }
}
