/*
 * Central singleton for the game center. Building it starts the game-list download, sets up the
 * shared GameManager's coins, reward count and ad callbacks, and subscribes to the event sent when
 * the lucky game returns. openGame dispatches on the game's packageId: dice and slot-casino start
 * through GameManager with a play-time listener, lucky starts through an intent action and is
 * timed here, and any other id is looked up in the cached game list and opened in GameActivity.
 * Every open then records play times in the games preference store and awards points through
 * GamePointsHelper, whose addPoints calls back notifyPointsChanged.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import com.bravoria.gamecenter.Game;
import com.bravoria.gamecenter.ShortcutGuideActivity;

import java.util.ArrayList;
import java.util.List;

import net.vallara.internal.h5game.GameActivity;

/**
 * Generic abstraction layer for the game center.
 */

public class GameCenterManager implements EventListener {

    private static final String TAG = GameCenterManager.class.getSimpleName();

    /**
     * Observers are called in the order they were added. Adding the same observer twice means it
     * is notified twice, and removeObserver drops only the first match, because
     * ArrayList.remove(Object) removes the first equal element.
     */
    private List<GameObserver> observers;
    /**
     * Read directly by GameEventTracker. While null, no tracking events are sent.
     */
    public GameListener listener;

    /**
     * Set together with lastLuckyStartTime in openGame's lucky case. onEvent reads the start time
     * only once this is non-null, so the initial -1 is never subtracted.
     */
    private Game lastLuckyGame;
    private long lastLuckyStartTime = -1;

    /**
     * Holder idiom: the JVM initializes this nested class on the first getInstance call, so the
     * constructor and its side effects run lazily and only once.
     */
    static final class SingletonHolder {
        private static final GameCenterManager instance = new GameCenterManager();
    }

    public static GameCenterManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Runs once, on the first getInstance call. The list must exist before anything can call
     * addObserver, and the EventBus registration at the end happens only after GameManager has
     * been set up.
     */
    private GameCenterManager() {
        observers = new ArrayList<GameObserver>();
        // setup game discovery
        GameListLoader gameListLoader = new GameListLoader();
        int version = Build.VERSION.SDK_INT;
        // The response callback acts only on the config with id "1": when it reports no shortcut,
        // a ShortcutCreator creates one. Other configs are only walked over, and onError changes
        // no state.
        gameListLoader.load(
                new ResponseCallback<GameListResponse>() {
                    @Override
                    public void onResponse(GameListResponse response) {
                        final GameConfig[] games = response.games;
                        for (int i = 0; i < games.length; i++) {
                            StringBuilder sb = new StringBuilder("response game : ");
                            sb.append(games[i].getId()).append(", ").append(games[i].getName()).append(", ").append(games[i].getUrl());
                            if (games[i].getId().equals("1") && !games[i].hasShortcut()) {
                                ShortcutCreator shortcutCreator = new ShortcutCreator(games[i]);
                                shortcutCreator.create();
                            }
                        }
                    }

                    @Override
                    public void onError(DownloadError error) {
                        StringBuilder sb = new StringBuilder("Failed to get game list: ");
                        sb.append(error);
                    }
                });

        // setup games manager
        GameManager gameManager = GameManager.getInstance();
        // Coins come from the coin source when GameManager has one. Otherwise they are read from
        // DefaultPreferenceStore with 100 when the key is absent, and only this branch assigns
        // gameManager.preferences.
        if (gameManager.hasCoinSource()) {
            gameManager.coins = gameManager.coinSource.getCoins();
        } else {
            gameManager.preferences = DefaultPreferenceStore.getInstance();
            gameManager.coins = gameManager.preferences.getInt("gamelib_CURRENT_COIN", 100);
        }

        gameManager.rewardCount = KeyBuilder.getInt(20, new String[]{"gamelibJackpot", "rewards", "reward"});

        // Each ad callback pairs a GameAdReporter call with a tracked event: dice and slots
        // interstitials report an interstitial, reward and the dice and slots chance ads report a
        // video, and a reward chance is only tracked.
        GameManager.getInstance().ads =
                new GameAdsHelper() {
                    @Override
                    public void onDiceAdShown() {
                        GameAdReporter.reportInterstitialShow();

                        GameEventTracker.trackEvent("Game_Ad_Show_Dice");
                    }

                    @Override
                    public void onSlotsAdShown() {
                        GameAdReporter.reportInterstitialShow();

                        GameEventTracker.trackEvent("Game_Ad_Show_Slots");
                    }

                    @Override
                    public void onRewardAdShown() {
                        GameAdReporter.reportVideoShow();

                        GameEventTracker.trackEvent("Game_RewardAd_Show");
                    }

                    @Override
                    public void onDiceChanceAdShown() {
                        GameEventTracker.trackEvent("Game_Ad_Chance_Dice");
                        GameAdReporter.reportVideoShow();
                    }

                    @Override
                    public void onSlotsChanceAdShown() {
                        GameEventTracker.trackEvent("Game_Ad_Chance_Slots");
                        GameAdReporter.reportVideoShow();
                    }

                    @Override
                    public void onRewardChanceAdShown() {
                        GameEventTracker.trackEvent("Game_RewardAd_Chance");
                    }
                };

        // This registration is what lets onEvent receive the lucky game's return. Since the
        // singleton is built once, it is registered once and never unregistered.
        EventBus.register("EVENT_BACK_FROM_LUCKY", this);
    }

    public final void addObserver(GameObserver observer) {
        observers.add(observer);
    }

    public final void removeObserver(GameObserver observer) {
        observers.remove(observer);
    }

    public final void setListener(GameListener listener) {
        this.listener = listener;
    }

    /**
     * Called by GamePointsHelper.addPoints after the new value is stored. The size is read again
     * on every pass, so an observer added during a callback is also notified in this round.
     */
    final void notifyPointsChanged(Game game, int oldPoints, int newPoints) {
        for (int i = 0; i < observers.size(); i++) {
            observers.get(i).onPointsChanged(game, oldPoints, newPoints);
        }
    }

    /**
     * <p>Open a game with specified package, open it if the game is supported, be silent if not.</p>
     */
    public final void openGame(String packageId) {
        // Opens only the first game whose packageId matches, always with clickRecommend false, and
        // does nothing at all when no game matches.
        List<Game> games = Game.loadGames();
        for (Game game : games) {
            if (game.packageId.equals(packageId)) {
                openGame(game, false);
                break;
            }
        }
    }

    /**
     * A switch on a String throws NullPointerException when game.packageId is null, so callers
     * must pass a game with a packageId.
     */
    public final void openGame(final Game game, final boolean clickRecommend) {
        switch (game.packageId) {
            case "dice":
                // Assigning the field replaces any earlier listener, so only the most recently
                // opened dice or slots game is rewarded when play time comes back.
                GameManager.getInstance().playTimeListener = new PlayTimeListener() {
                    @Override
                    public void onPlayTimeAdded(long playedtime) {
                        new StringBuilder("back from game : ").append(game)
                                .append(", playedtime : ").append(playedtime);
                        // The long play time is cast to int before GamePointsHelper sorts it into
                        // its 0, 1–4 and 5-or-more buckets.
                        GamePointsHelper.rewardPlayTime(game, (int) playedtime);
                        // The guide intent is passed to runOnce under a key built from the
                        // packageId, so each game has its own entry in the games store.
                        if (GameShortcutHelper.shouldCreateShortcut(game)) {
                            String key = "PREF_PREFIX_CREATE_SHORTCUT_" + game.packageId;
                            PreferenceStore.get("com.abc.gamecenter_games").runOnce(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AppContextProvider.get(), ShortcutGuideActivity.class);
                                    intent.putExtra("EXTRA_GAME", game);
                                    ActivityNavigator.navigate(AppContextProvider.get(), intent);
                                }
                            }, key);
                        }
                    }
                };
                GameManager.getInstance().startGameAtPosition1(AppContextProvider.get());
                GameEventTracker.trackEvent("Game_Open_Dice");
                break;
            case "slot-casino":
                GameManager.getInstance().playTimeListener = new PlayTimeListener() {
                    @Override
                    public void onPlayTimeAdded(long playedtime) {
                        new StringBuilder("back from game : ").append(game)
                                .append(", playedtime : ").append(playedtime);
                        GamePointsHelper.rewardPlayTime(game, (int) playedtime);
                        if (GameShortcutHelper.shouldCreateShortcut(game)) {
                            String key = "PREF_PREFIX_CREATE_SHORTCUT_" + game.packageId;
                            PreferenceStore.get("com.abc.gamecenter_games").runOnce(new Runnable() {
                                @Override
                                public void run() {
                                    Intent intent = new Intent(AppContextProvider.get(), ShortcutGuideActivity.class);
                                    intent.putExtra("EXTRA_GAME", game);
                                    ActivityNavigator.navigate(AppContextProvider.get(), intent);
                                }
                            }, key);
                        }
                    }
                };
                GameManager.getInstance().startGameAtPosition3(AppContextProvider.get());
                GameEventTracker.trackEvent("Game_Open_Slots");
                break;
            case "lucky":
                // Lucky is started through an intent action rather than a class. Its play time is
                // measured here and rewarded in onEvent when EVENT_BACK_FROM_LUCKY arrives.
                Intent intent = new Intent("action.game.lucky");
                ActivityNavigator.navigate(AppContextProvider.get(), intent);
                lastLuckyStartTime = System.currentTimeMillis();
                lastLuckyGame = game;
                GameEventTracker.trackEvent("Game_Open_Lucky");
                break;
            default:
                // When the id is not in the cached list, nothing is launched, but the play-time
                // and points bookkeeping after the switch still runs for this game.
                final GameConfig config = findGameById(game.packageId);
                if (config != null) {
                    // Config id "1" selects the Basketball event names, and every other config
                    // falls back to the Farmobi names.
                    final boolean equals = config.getId().equals("1");
                    if (equals) {
                        GameEventTracker.trackEvent("Game_Open_Basketball");
                    } else {
                        GameEventTracker.trackEvent("Game_Open_Farmobi");
                    }
                    // Kept final because onRewardResult compares the shown placement with it.
                    final String placement = KeyBuilder.getString("", new String[]{"gamelibJackpot", "rewards", "placement"});

                    final GameItem item = new GameItem(AppContextProvider.get(), config);
                    item.source = "Game";
                    item.placement = placement;
                    item.adListener = new GameItem.AdListener() {
                        @Override
                        public void onInterstitialResult(boolean shown) {
                            String tag = TAG;
                            if (equals) {
                                GameEventTracker.trackEvent("Game_Ad_Chance_Basketball");
                                if (shown) {
                                    GameEventTracker.trackEvent("Game_Ad_Show_Basketball");
                                    GameAdReporter.reportInterstitialShow();
                                }
                            } else {
                                GameEventTracker.trackEvent("Game_Ad_Chance_Farmobi");
                                if (shown) {
                                    GameEventTracker.trackEvent("Game_Ad_Show_Farmobi");
                                    GameAdReporter.reportInterstitialShow();
                                }
                            }
                        }

                        @Override
                        public void onRewardResult(String shownPlacement) {
                            String tag = TAG;
                            if (equals) {
                                // A reward video counts only for config "1", and only when its
                                // placement equals the one read above.
                                if (placement.equals(shownPlacement)) {
                                    GameEventTracker.trackEvent("Game_Basketball_Reward_Show");
                                    GameAdReporter.reportVideoShow();
                                }
                            }
                        }

                        @Override
                        public void onAdShown() {
                            String s = TAG;
                        }

                        @Override
                        public void onAdFailed() {
                            String s = TAG;
                        }
                    };

                    final Game finalGame = game;
                    item.closeListener = new GameItem.CloseListener() {
                        // This field is set when the listener object is created, just before the
                        // activity starts, so the measured time covers the whole game session.
                        long startTime = System.currentTimeMillis();

                        @Override
                        public void onGameClosed() {
                            // Whole minutes by integer division: 299,999 ms gives 4, and anything
                            // under 60 seconds gives 0.
                            int playedtime = (int) ((System.currentTimeMillis() - startTime) / 1000 / 60);
                            new StringBuilder("back from game : ").append(finalGame)
                                    .append(", playedtime : ").append(playedtime);
                            GamePointsHelper.rewardPlayTime(finalGame, playedtime);
                            if (GameShortcutHelper.shouldCreateShortcut(finalGame)) {
                                String key = "PREF_PREFIX_CREATE_SHORTCUT_" + finalGame.packageId;
                                PreferenceStore.get("com.abc.gamecenter_games").runOnce(new Runnable() {
                                    @Override
                                    public void run() {
                                        Intent intent = new Intent(AppContextProvider.get(), ShortcutGuideActivity.class);
                                        intent.putExtra("EXTRA_GAME", finalGame);
                                        ActivityNavigator.navigate(AppContextProvider.get(), intent);
                                    }
                                }, key);
                            }
                        }
                    };

                    // The intent carries no extras, so the GameItem is handed over only through
                    // this holder and must be set before startActivity.
                    CurrentGameHolder.getInstance().currentGame = item;
                    Intent gameIntent = new Intent(item.context, GameActivity.class);
                    // a non-activity context needs a new task to start the game
                    if (!(item.context instanceof Activity)) {
                        gameIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    }
                    item.context.startActivity(gameIntent);
                }
                break;
        }

        // This runs after every branch, including an unknown id, and stores the time both for all
        // games and for this package.
        PreferenceStore.get("com.abc.gamecenter_games").put("PREF_KEY_LAST_PLAY_TIME_ALL", System.currentTimeMillis());
        PreferenceStore.get("com.abc.gamecenter_games").put("PREF_KEY_LAST_PLAY_TIME_PREFIX" + game.packageId, System.currentTimeMillis());

        int i = 0;
        // Every open resets this game's recommend-not-clicked counter to 0.
        PreferenceStore.get("com.abc.gamecenter_games").put("PREF_KEY_GAME_RECOMMEND_NOT_CLICKED_PREFIX" + game.packageId, i);
        if (clickRecommend) {
            PreferenceStore.get("com.abc.gamecenter_games").put("PREF_KEY_GAME_RECOMMEND_NOT_CLICKED_PREFIX" + game.packageId, 0);
            // The config value is passed to addPoints, which clamps the total to 0–24. For
            // example, if the config gives 2 and the game has 23 points, 24 is stored.
            GamePointsHelper.addPoints(
                    game, ConfigReader.getInt(1, new String[]{"Application", "GameCenter", "GameCoins", GamePointsHelper.getGameTypeName(game), "Add_ClickRecommend"}));
        } else {
            GamePointsHelper.addPoints(
                    game, ConfigReader.getInt(2, new String[]{"Application", "GameCenter", "GameCoins", GamePointsHelper.getGameTypeName(game), "Add_OpenGame"}));
        }

        // The master switch is checked again before the game_open event, the same way
        // GameAdReporter does before its own events.
        GameAdReporter.reportMasterSwitch();
        TopicEventLogger.logEventWithValue("topic-1529993114832-356", "game_open", null);
    }

    @Override
    public final void onEvent(String event, Event args) {
        switch (event) {
            case "EVENT_BACK_FROM_LUCKY":
                if (lastLuckyGame != null) {
                    // Elapsed whole minutes: 750,000 ms (12.5 minutes) gives 12, which
                    // rewardPlayTime puts in its 5-or-more bucket.
                    int mins = (int) ((System.currentTimeMillis() - lastLuckyStartTime) / 1000 / 60);
                    GamePointsHelper.rewardPlayTime(lastLuckyGame, mins);
                }
        }
    }

    /**
     * Searches the cached game-list response and returns the first config whose id equals gameId,
     * or null when none matches.
     */
    public static GameConfig findGameById(String gameId) {
        GameConfig config = null;
        final GameListResponse response = GameListLoader.getCachedResponse();
        final GameConfig[] games = response.games;
        for (int i = 0; i < games.length; i++) {
            if (games[i].getId().equals(gameId)) {
                config = games[i];
                break;
            }
        }
        return config;
    }

    /**
     * Gets the icons of the offered games into the cache, so the list and the shortcut guide
     * have them.
     */
    public static void prepareGames() {
        // Only games with a non-empty iconUrl start a download.
        for (Game game : GameRecommender.getRecommendedGames()) {
            if (!android.text.TextUtils.isEmpty(game.iconUrl)) {
                IconDownloader.download(AppContextProvider.getContext(), game.iconUrl, new DownloadCallback() {
                    @Override
                    public void onComplete(Object path, Object error) {
                    }
                });
            }
        }
    }

    /** Called when the game list has been loaded again. */
    public final void refreshGames() {
        // Refreshing only warms the icon cache again and does not touch observers or the listener.
        prepareGames();
    }

    public static void enableGameLog() {
        // "Game" here is the same string that openGame sets as GameItem.source.
        InterstitialManager.getInstance().enable(new String[]{"Game"});
    }
}
