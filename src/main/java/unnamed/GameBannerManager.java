/*
 * Process-wide singleton behind four game banner slots, where every slot is reduced with slot % 4
 * into parallel tables of game keys, configured banner URLs and string resources. loadBitmap
 * decodes a banner from the shared download cache, and hasGame checks that a slot's game is listed
 * and available. onGameRecommendClick and onGameRecommendClickTracked log the slot's game type and
 * then run a given action. openGameAndRefresh opens a slot's game and, one second later, asks the
 * current launcher to refresh its banners. hideOverlayAndRun hides the security overlay and resets
 * the content container before running an action.
 */
package unnamed;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.ViewGroup;

import com.bravoria.gamecenter.Game;
import com.torteren.antivirus.boost.cleaner.smartprotection.view.CustomizeContentContainer;

import java.io.File;

/**
 *   Class to handle game banner loading
 */
public class GameBannerManager{
    /**
     * Shared log tag, also read by BannerDownloadListener.
     */
    static final String TAG = GameBannerManager.class.getSimpleName();

    /**
     * Game package ids in slot order; slot % 4 picks one, so slot 5 maps to index 1, the second
     * key.
     */
    static String[] GAME_KEYS = new String[]{"lucky","slot-casino","dice","1"};
    /**
     * Read once, when the class loads, from the config path
     * Application/GameCenter/LockerPromotion; entry i belongs with GAME_KEYS[i].
     */
    public static String[] bannerUrls = new String[]{
            ConfigReader.read("", new String[]{"Application", "GameCenter", "LockerPromotion", "LuckyBanner"}),
            ConfigReader.read("", new String[]{"Application", "GameCenter", "LockerPromotion", "SlotsBanner"}),
            ConfigReader.read("", new String[]{"Application", "GameCenter", "LockerPromotion", "DiceBanner"}),
            ConfigReader.read("", new String[]{"Application", "GameCenter", "LockerPromotion", "BasketballBanner"}),
    };
    /**
     * Created once in the private constructor, so the process has a single banner downloader.
     */
    public Downloader downloader;

    /**
     * The banners' brand and description texts, indexed by slot % 4 like GAME_KEYS.
     */
    public static int[] bannerViewIds = {
            R.string.game_banner_brand_lucky,
            R.string.game_banner_brand_slots,
            R.string.game_banner_brand_dice,
            R.string.game_banner_brand_basketball
    };
    /**
     * Holds the description strings, while bannerViewIds holds the brand strings; both use the
     * same index.
     */
    public static int[] bannerImageIds = {
            R.string.game_banner_description_lucky,
            R.string.game_banner_description_slots,
            R.string.game_banner_description_dice,
            R.string.game_banner_description_basketball
    };
    /**
     * Application context from AppContextProvider, used by hideOverlayAndRun for the display
     * check.
     */
    Context context;
    /**
     * volatile so that the double-checked lock in getInstance hands other threads a fully built
     * manager.
     */
    private static volatile GameBannerManager instance;
    /**
     * The unlocked null test skips the lock once the instance exists; the second test inside the
     * lock stops two threads that both saw null from each building a manager.
     */
    public static GameBannerManager getInstance(){
        if (instance == null) {
            synchronized (GameBannerManager.class) {
                if (instance == null) {
                    instance = new GameBannerManager();
                }
            }
        }
        return instance;
    }
    private GameBannerManager() {
        this.downloader = new Downloader();
        this.context = AppContextProvider.getContext();
    }

    /**
     * Decodes the cached copy of url, found in CacheFiles' directory under the URL's derived name
     * and extension, as ARGB_8888. BitmapFactory.decodeFile returns null when the file is missing
     * or can't be decoded, and GameLayoutListener then loads the URL over the network instead.
     */
    public static Bitmap loadBitmap(String url){
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inPreferredConfig = Bitmap.Config.ARGB_8888;
        File file = new File(CacheFiles.getDir(), CacheFiles.getName(url) + "." + CacheFiles.getExt(url));
        return BitmapFactory.decodeFile(file.getPath(), options);
    }

    /**
     * True when the config offers slot % 4's game and it can be played, so that
     * openGameAndRefresh opens it.
     */
    public static boolean hasGame(int slot) {
        // The first game with a matching packageId decides the result through its availability;
        // when no game matches, the method returns false.
        for (Game game : Game.loadGames()) {
            // slot must not be negative: Java's % keeps the sign, so -1 % 4 is -1, which lies
            // outside the array.
            if (game.packageId.equals(GAME_KEYS[slot % 4])) {
                return GameRecommender.isAvailable(game);
            }
        }
        return false;
    }

    /**
     * Opens the slot's game through GameCenterManager, then schedules the shared
     * GameBannerRefreshTask to run 1000 ms later; that task calls refreshGameBanner.
     */
    static void openGameAndRefresh(int slot) {
        GameCenterManager.getInstance().openGame(GAME_KEYS[slot % 4]);
        DelayedExecutor.postDelayed(GameBannerRefreshTask.getInstance(), 1000L);
    }

    /**
     * Does nothing when ActivityTracker has no current launcher, so the show report is sent only
     * when a refresh actually happened.
     */
    static void refreshGameBanner(){
        if (ActivityTracker.getInstance().currentLauncher != null) {
            ActivityTracker.getInstance().currentLauncher.refreshBanners();
            GameAdReporter.reportGamecenterShow();
        }
    }

    /**
     * The overlay is hidden and the container reset before the action runs. If
     * DisplayUtils.isEnabled holds for the manager's context, the action goes through
     * FeatureChecker.runIfEnabled; otherwise it runs directly. container must be a
     * CustomizeContentContainer, or the cast throws ClassCastException.
     */
    static void hideOverlayAndRun(GameBannerManager manager, ViewGroup container, Runnable action) {
        SecurityOverlay overlay = SecurityOverlay.SingletonHolder.getInstance();
        int newValue = Constants.VALUE;
        overlay.hideOverlay(true);
        ((CustomizeContentContainer) container).resetContent();
        if (DisplayUtils.isEnabled(manager.context, true)) {
            FeatureChecker.runIfEnabled(action);
        } else{
            action.run();
        }
    }

    /**
     * Logs a generic click, then an analytics click whose type is Lucky, Slots, Dice or Basketball
     * for slot % 4 equal to 0 through 3. For example, slot 6 gives Dice. A negative slot matches
     * no branch and logs no type.
     */
    static void onGameRecommendClick(int slot, Runnable action) {
        EventLogger.logEvent("topic-1529993114832-356", "recommend_game_click");
        if(slot %4 == 0) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Lucky";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);

        }
        else if(slot %4 == 1) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Slots";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);

        }
        else if(slot %4 == 2) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Dice";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);

        }
        else if(slot %4 == 3) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Basketball";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);

        }
        // The action runs after both log calls, so the click is logged even when there is nothing
        // to run.
        if (action != null) {
            action.run();
        }
    }

    /**
     * Same logging and null-safe action handling as onGameRecommendClick;
     * GameRecommendClickTracker calls this method, while GameRecommendClickListener calls the
     * other one.
     */
    static void onGameRecommendClickTracked(int slot, Runnable action) {
        EventLogger.logEvent("topic-1529993114832-356", "recommend_game_click");
        if (slot % 4 == 0) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Lucky";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);
        } else if (slot % 4 == 1) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Slots";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);
        } else if (slot % 4 == 2) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Dice";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);
        } else if (slot % 4 == 3) {
            String[] params = new String[2];
            params[0] = "type";
            params[1] = "Basketball";
            Analytics.logEvent("Locker_Recommend_Game_Click", params);
        }
        if (action != null) {
            action.run();
        }
    }
}
