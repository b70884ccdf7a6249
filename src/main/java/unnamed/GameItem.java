package unnamed;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * An H5 game being opened from the game center: its config, where it came from, its ad settings
 * (adFlags bit 0x1: load an exit ad, 0x2: preload an entry ad, 0x4: show an ad on quit; none by
 * default) and the listeners of the caller.
 */
public class GameItem extends GamePlay {
    public interface AdListener {
        void onInterstitialResult(boolean shown);

        void onRewardResult(String shownPlacement);

        void onAdShown();

        void onAdFailed();
    }

    public interface CloseListener {
        void onGameClosed();
    }

    public final Context context;
    public final GameConfig config;
    public final String gameUrl;
    public final String gameId;
    public final int adFlags;
    public final String adPlacement;
    public final boolean preferLocal;

    public String source;
    public String placement;
    public AdListener adListener;
    public CloseListener closeListener;
    public Bitmap iconBitmap;
    public String iconPath;

    public GameItem(Context context, GameConfig config) {
        this.context = context;
        this.config = config;
        this.gameUrl = config.getUrl();
        this.gameId = config.getId();
        // A missing ad_flags means 0: no exit ad, no entry ad and no quit ad.
        this.adFlags = config.json.optInt("ad_flags", 0);
        this.adPlacement = config.json.optString("ad_placement", "Game");
        // Fixed when the item is built. Later changes to the config's local path are not seen.
        this.preferLocal = config.hasLocalPath();
        // Only the download cache is checked and nothing is fetched here. With no URL or no cached
        // file, iconPath stays null.
        if (!config.getIconUrl().isEmpty()) {
            java.io.File icon = IconDownloader.cacheFile(context, config.getIconUrl());
            if (icon.exists()) {
                iconPath = icon.getAbsolutePath();
            }
        }
    }

    public boolean shouldLoadAd() {
        return (adFlags & 0x1) != 0;
    }

    /**
     * Reported through the same onInterstitialResult callback as the quit ad result of
     * trackQuitAd.
     */
    public void setEnterAdShown(boolean shown) {
        if (adListener != null) {
            adListener.onInterstitialResult(shown);
        }
    }

    public boolean shouldShowQuitAd() {
        return (adFlags & 0x4) != 0;
    }

    public void trackQuitAd(boolean hasAd) {
        if (adListener != null) {
            adListener.onInterstitialResult(hasAd);
        }
    }

    @Override
    public void onAdShown(String url) {
        if (adListener != null) {
            adListener.onAdShown();
        }
    }

    /**
     * Clicks and closes are not passed on to the adListener.
     */
    @Override
    public void onAdClicked() {
    }

    @Override
    public void onAdClosed() {
    }

    /** Ends the play: the caller hears the close once, and the game is no longer current. */
    @Override
    public void destroy() {
        // The field is cleared before the call. A second destroy(), or one made from inside
        // onGameClosed, then does not notify the caller again.
        CloseListener listener = closeListener;
        closeListener = null;
        if (listener != null) {
            listener.onGameClosed();
        }
        CurrentGameHolder manager = CurrentGameHolder.getInstance();
        // The holder is cleared only if it still points at this play, so destroying an older item
        // does not drop a newer current game.
        if (manager.currentGame == this) {
            manager.currentGame = null;
        }
    }
}
