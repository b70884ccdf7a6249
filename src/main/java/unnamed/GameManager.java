/*
 * Process-wide singleton that holds the game session: coin balance, exit and chill flags,
 * listeners and three per-slot play counters. Coins come from an external CoinSource when one is
 * set, else from preferences under a fixed key with 100 as default; addCoins writes the new total
 * back and notifies listeners. Starting a game clears the flags and counters and opens the game or
 * no-network activity at a page position; onGameEnded reports play minutes, releases a cached
 * reward ad and stops the three timers. Timer updates run on a private background thread under the
 * instance lock.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.HandlerThread;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import net.vallara.game.GameCreditActivity;
import net.vallara.game.NoNetworkActivity;

public final class GameManager {

    private static GameManager instance = null;
    /**
     * Cached balance, refreshed by loadCoins and changed by addCoins.
     */
    public int coins;
    /**
     * Set by every applied addCoins and cleared when a game starts or ends; isGameActive treats it
     * as not active.
     */
    public boolean exitPending;
    public CoinSource coinSource;
    public DefaultPreferenceStore preferences;
    /**
     * addCoins applies nothing while this is null; onGameEnded clears it.
     */
    public CoinListener coinListener;
    public GameAdsHelper ads;
    private ArrayList<CoinListener> coinListeners = new ArrayList<>();
    public PlayTimeListener playTimeListener;

    /**
     * Runs markStart and markStop on the game_info thread, one after another.
     */
    Handler timeHandler;

    private GameManager() {
        // Priority 0 is the default thread priority.
        HandlerThread oStartThread = new HandlerThread("game_info", 0);
        oStartThread.start();
        timeHandler = new Handler(oStartThread.getLooper());
    }

    /**
     * A static synchronized method already holds the GameManager.class monitor, which the inner
     * block takes again re-entrantly; the first call creates the instance and its thread.
     */
    public static synchronized GameManager getInstance() {
        GameManager gameManager;
        synchronized (GameManager.class) {
            if (instance == null) {
                instance = new GameManager();
            }
            gameManager = instance;
        }
        return gameManager;
    }

    public final boolean hasCoinSource() {
        return this.coinSource != null;
    }

    /**
     * Without an external source, preferences must be set before the first call; a first run reads
     * 100.
     */
    public final int loadCoins() {
        if (hasCoinSource()) {
            this.coins = this.coinSource.getCoins();
        } else {
            this.coins = this.preferences.getInt("gamelib_CURRENT_COIN", 100);
        }
        return this.coins;
    }

    /**
     * Position 2 here, 1 and 3 in the two variants; without a network the no-network activity gets
     * the same position.
     */
    public final void startGame(Context context) {
        if (GameNetworkUtils.isNetworkConnected(context)) {
            startGameActivity(context, 2);
        } else {
            startNoNetworkActivity(context, 2);
        }
    }

    public final void startGameAtPosition1(Context context) {
        if (GameNetworkUtils.isNetworkConnected(context)) {
            startGameActivity(context, 1);
        } else {
            startNoNetworkActivity(context, 1);
        }
    }

    public final void startGameAtPosition3(Context context) {
        if (GameNetworkUtils.isNetworkConnected(context)) {
            startGameActivity(context, 3);
        } else {
            startNoNetworkActivity(context, 3);
        }
    }

    /**
     * Without config: six stakes of 5, 10, 30, 50, 100 and 200, each at 50 percent, with 100 as
     * default. With config each entry's percent outside 0 to 100 falls back to 50, a missing value
     * reads 0, and the list is sorted by CoinTierComparator.
     */
    public static List<DiceStake> loadDiceStakes() {
        int percent = 50;
        List configured = ConfigReader.getList("gamelibJackpot", "dicestake");
        ArrayList arrayList = new ArrayList();
        if (configured == null || configured.isEmpty()) {
            arrayList.add(new DiceStake("coin", 5, 50, false));
            arrayList.add(new DiceStake("coin", 10, 50, false));
            arrayList.add(new DiceStake("coin", 30, 50, false));
            arrayList.add(new DiceStake("coin", 50, 50, false));
            arrayList.add(new DiceStake("coin", 100, percent, true));
            arrayList.add(new DiceStake("coin", 200, percent, false));
        } else {
            if (configured != null) {
                for (Map map : (List<Map>) configured) {
                    percent = GameConfigReader.getInt(map, 50, "percent");
                    if (percent > 100 || percent < 0) {
                        percent = 50;
                    }
                    arrayList.add(new DiceStake("coin", GameConfigReader.getInt(map, 0, "value"), percent, GameConfigReader.getBoolean(map, false, "isdefault")));
                }
            }
            // The built-in list is added in ascending value order and not sorted.
            Collections.sort(arrayList, new CoinTierComparator());
        }
        return arrayList;
    }

    protected final boolean isChillOver() {
        return this.chillOver;
    }

    /**
     * Set by the chill-over bus event and cleared when a game starts, so pages stay idle until
     * that event arrives.
     */
    protected boolean chillOver = false;

    public final void startGameActivity(Context context, int initialPosition) {
        Intent intent = new Intent(context, GameCreditActivity.class);
        intent.putExtra("INTENT_KEY_START_GAME_POSITION", initialPosition);
        // Cleared before launch so the new game starts with no exit pending and no chill over.
        this.exitPending = false;
        this.chillOver = false;
        resetGameCounters();
        ActivityNavigator.startActivity(context, intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(GameLibResources.Animations.gamelib_alpha_in, GameLibResources.Animations.gamelib_alpha_out);
        }
    }

    private static void startNoNetworkActivity(Context context, int initialPosition) {
        Intent intent = new Intent(context, NoNetworkActivity.class);
        intent.putExtra("INTENT_KEY_START_GAME_POSITION", initialPosition);
        ActivityNavigator.startActivity(context, intent);
        if (context instanceof Activity) {
            ((Activity) context).overridePendingTransition(GameLibResources.Animations.gamelib_alpha_in, GameLibResources.Animations.gamelib_alpha_out);
        }
    }

    /**
     * Three slots each, one per game; DiceFragment uses slot 1 and the reward listener slot 2.
     * startTimes holds a millisecond stamp or 0 when idle, playedTimes whole seconds, gameCounts
     * summed coin changes.
     */
    private ArrayList<Long> startTimes;
    private ArrayList<Long> playedTimes;
    private ArrayList<Integer> gameCounts;

    /**
     * Synchronized on the instance, the same lock the timer runnables take.
     */
    private synchronized void resetGameCounters() {
        if (startTimes == null) {
            startTimes = new ArrayList<>();
        }
        if (playedTimes == null) {
            playedTimes = new ArrayList<>();
        }
        if (gameCounts == null) {
            gameCounts = new ArrayList<>();
        }
        startTimes.clear();
        playedTimes.clear();
        gameCounts.clear();
        int i = 0;
        // Exactly three entries each; the timer runnables touch the lists only at size 3.
        while (i < 3) {
            this.startTimes.add(0L);
            this.playedTimes.add(0L);
            this.gameCounts.add(0);
            i++;
        }
    }

    /**
     * Adds i2 to slot i; a no-op until a game has started, and i must be 0 to 2.
     */
    protected final void addGameCount(int i, int i2) {
        if (this.gameCounts != null) {
            int coins = this.gameCounts.get(i);
            this.gameCounts.set(i, coins + i2);
        }
    }

    /**
     * Runs on the timer thread; a second start before a stop replaces the stamp.
     */
    protected final void markStart(final int index) {
        timeHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (GameManager.this) {
                    if (startTimes != null && startTimes.size() == 3) {
                        startTimes.set(index, System.currentTimeMillis());
                    }
                }
            }
        });
    }

    /**
     * Adds whole seconds since the stamp and resets it to 0, so a stop with no running start does
     * nothing. A start 95,400 ms earlier adds 95 seconds and drops the 400 ms.
     */
    protected final void markStop(final int index) {
        timeHandler.post(new Runnable() {
            @Override
            public final void run() {
                synchronized (GameManager.this) {
                    if (startTimes != null && playedTimes != null && startTimes.size() == 3 && playedTimes.size() == 3) {
                        long it = startTimes.get(index);
                        if (it > 0) {
                            long t = playedTimes.get(index) + ((System.currentTimeMillis() - it) / 1000L);
                            startTimes.set(index, 0L);
                            playedTimes.set(index, t);
                        }
                    }
                }
            }
        });
    }

    public final void onGameEnded() {
        this.coinListener = null;
        if (this.playTimeListener != null) {
            Context context = AppContextProvider.getContext();
            // Falls back to now, which makes the elapsed part 0.
            long startTime = AppPrefs.get(context, "game_credit").getLong("PREF_KEY_PLAY_GAME_START_TIME", System.currentTimeMillis());
            // accumulated play time in minutes
            long minutes = (long) ((AppPrefs.get(context, "game_credit").getLong("game_credit", 0L) + System.currentTimeMillis() - startTime)
                    * 1.0f / 1000.0f / 60.0f);
            // 120,000 ms stored plus 180,000 ms elapsed is 300,000 ms, reported as 5 minutes; any
            // fraction is cut off.
            playTimeListener.onPlayTimeAdded(minutes);
            // Cleared so the listener fires once per registration.
            playTimeListener = null;
        }
        this.exitPending = false;
        List<InterstitialAdapter> rewardAds = RewardCache.getRewards(KeyBuilder.getString("", "gamelibJackpot", "rewards", "placement"));
        // Releases the cached reward ad only when exactly one non-null ad is cached.
        if (rewardAds != null && rewardAds.size() == 1 && rewardAds.get(0) != null) {
            rewardAds.get(0).release();
        }
        // Closes the three timers; a slot not running is left as is.
        if (this.playedTimes != null && this.playedTimes.size() == 3) {
            markStop(0);
            markStop(1);
            markStop(2);
        }
    }

    /** The reward video's result goes to the coins (CoinAdListener). */
    public final void bindRewardListener(InterstitialAdapter adapter) {
        // Each call gives the adapter a fresh listener whose error flag starts clear.
        adapter.listener = new CoinAdListener(this, adapter);
    }

    /**
     * Last change applied by addCoins, zero included.
     */
    public int lastDelta = 0;
    /**
     * Coins CoinAdListener grants on an ad error; starts at 0.
     */
    public int rewardCount = 0;

    /**
     * Applies only with a coin listener set and a result not below zero: with 20 coins, -30 is
     * dropped and -20 leaves 0. Even addCoins(0) sets exitPending and notifies. Without an
     * external source the total is saved and each extra listener told; the main listener is told
     * in both cases.
     */
    protected final void addCoins(int dCoins) {
        if (this.coinListener != null && this.coins + dCoins >= 0) {
            this.exitPending = true;
            this.coins += dCoins;
            this.lastDelta = dCoins;
            if (!hasCoinSource()) {
                this.preferences.putInt("gamelib_CURRENT_COIN", this.coins);
                for (CoinListener coinListener : coinListeners) {
                    coinListener.onCoinsChanged(this.coins);
                }
            }
            if (this.coinListener != null) {
                this.coinListener.onCoinsChanged(this.coins);
            }
        }
    }
}
