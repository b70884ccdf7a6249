/*
 * Downloader callback tied to one banner URL. Each outcome (failure, success or cancel) reads
 * GameBannerManager's tag and builds a text naming that URL. None of them changes any state.
 */
package unnamed;

public final class BannerDownloadListener implements Downloader.Callback {
    final GameBannerManager bannerManager;
    final String url;
    public BannerDownloadListener(GameBannerManager manager, String url) {
        this.bannerManager = manager;
        this.url = url;
    }
    public final void onFailure() {
        String tag = GameBannerManager.TAG;
        new StringBuilder("banner download fail : ").append(this.url);
    }

    public final void onSuccess() {
        String tag = GameBannerManager.TAG;
        new StringBuilder("banner download success : ").append(this.url);
    }

    public final void onCancel() {
        String tag = GameBannerManager.TAG;
        new StringBuilder("banner download cancel : ").append(this.url);
    }
}
