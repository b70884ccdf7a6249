/*
 * Keeps per-game points in the games preference store under a key made of a prefix and the
 * packageId, clamped to 0–24 on every change. Each change is announced through
 * GameCenterManager.notifyPointsChanged. rewardPlayTime turns minutes played into a config-driven
 * award, and getLastPlayTime reads the time that GameCenterManager.openGame stores.
 */
package unnamed;

import com.bravoria.gamecenter.Game;

public final class GamePointsHelper {

    /**
     * The first call for a game writes game.defaultCoins into the store and returns it, and later
     * calls read the stored value. The seeded value is not clamped until the first addPoints.
     */
    public static int getPoints(Game game) {

        int result = 0;
        boolean hasKey = PreferenceStore.get("com.abc.gamecenter_games").contains("PREF_KEY_GAME_POINT_SUFFIX" + game.packageId);
        if (hasKey) {
            result = PreferenceStore.get("com.abc.gamecenter_games").getInt("PREF_KEY_GAME_POINT_SUFFIX" + game.packageId, 4);
        } else {
            PreferenceStore.get("com.abc.gamecenter_games").put("PREF_KEY_GAME_POINT_SUFFIX" + game.packageId, game.defaultCoins);
            result = game.defaultCoins;
        }
        return result;
    }

    /**
     * Add points of specific game to shared preferences file.
     *
     * @param game  current game, not null
     * @param point points to add, can be negative to subtract points;
     *              the result is kept between 0 and 24
     */
    public static void addPoints(Game game, int point) {
        // Clamped to the range 0 to 24: 20 + 7 = 27 gives 24, and 3 + -5 = -2 gives 0. Observers
        // are notified even when nothing changes, for example when 24 + 3 stays 24.
        int old = getPoints(game);
        int newpoint = old + point;
        newpoint = newpoint < 24 ? newpoint : 24;
        newpoint = newpoint > 0 ? newpoint : 0;
        PreferenceStore.get("com.abc.gamecenter_games").put("PREF_KEY_GAME_POINT_SUFFIX" + game.packageId, newpoint);
        GameCenterManager.getInstance().notifyPointsChanged(game, old, newpoint);

        StringBuilder stringBuilder = new StringBuilder("game point change from ");
        stringBuilder.append(old).append(" to ").append(newpoint);
        Game.toDebugString(Game.loadGames());
    }

    /**
     * Returns -1 when the game has never been opened through GameCenterManager.openGame.
     */
    public static long getLastPlayTime(Game game) {
        return PreferenceStore.get("com.abc.gamecenter_games").getLong("PREF_KEY_LAST_PLAY_TIME_PREFIX" + game.packageId, -1);
    }

    /**
     * Minutes are sorted into buckets: 0, 1–4, and 5 or more, each with its own config key. A
     * negative value awards nothing.
     */
    public static void rewardPlayTime(Game game, int playedTime) {
        if (playedTime == 0) {
            addPoints(
                    game, ConfigReader.getInt(0, new String[]{"Application", "GameCenter", "GameCoins", getGameTypeName(game), "Add_GameTime_1"}));
        } else if (playedTime > 0 && playedTime < 5) {
            addPoints(
                    game, ConfigReader.getInt(1, new String[]{"Application", "GameCenter", "GameCoins", getGameTypeName(game), "Add_GameTime_1-5"}));
        } else if (playedTime >= 5) {
            addPoints(
                    game, ConfigReader.getInt(3, new String[]{"Application", "GameCenter", "GameCoins", getGameTypeName(game), "Add_GameTime_5"}));
        }
    }

    /**
     * The result is used as a segment of the config path, so the same action can give different
     * coins to Farmobi and native games.
     */
    public static String getGameTypeName(Game game) {
        return game.isFarmobi ? "FarmobiGame" : "NativeGame";
    }
}
