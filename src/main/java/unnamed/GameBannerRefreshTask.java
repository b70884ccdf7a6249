/*
 * Stateless shared Runnable that calls GameBannerManager.refreshGameBanner; a single instance
 * serves every delayed post.
 */
package unnamed;

final class GameBannerRefreshTask implements Runnable {
    private static final GameBannerRefreshTask INSTANCE = new GameBannerRefreshTask();
    private GameBannerRefreshTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }
    @Override
    public final void run(){
        GameBannerManager.refreshGameBanner();
    }
}
