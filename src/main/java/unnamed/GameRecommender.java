package unnamed;

import com.bravoria.gamecenter.Game;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * Which games the game center offers: the configured games that can be played, highest points
 * first, and the ones played before, last played first.
 */
public final class GameRecommender {
    private GameRecommender() {
    }

    /** The three built-in games always; an H5 game while the game list has its entry. */
    public static boolean isAvailable(Game game) {
        // These three ids are playable without an entry in the H5 game list.
        String id = game.packageId;
        return "lucky".equals(id) || "slot-casino".equals(id) || "dice".equals(id)
                || GameCenterManager.findGameById(id) != null;
    }

    public static List<Game> getRecommendedGames() {
        List<Game> games = new ArrayList<>();
        for (Game game : Game.loadGames()) {
            if (isAvailable(game)) {
                games.add(game);
            }
        }
        // Stable, so equal points keep the configured order.
        Collections.sort(games, new Comparator<Game>() {
            @Override
            public int compare(Game a, Game b) {
                // Higher points come first.
                return GamePointsHelper.getPoints(b) - GamePointsHelper.getPoints(a);
            }
        });
        return games;
    }

    /** The first recommended game, or null when there is none. */
    public static Game getRecommendedGame() {
        List<Game> games = getRecommendedGames();
        return games.isEmpty() ? null : games.get(0);
    }

    public static List<Game> getRecentGames() {
        List<Game> games = new ArrayList<>();
        // Only recommended games are used, so an unavailable game is left out even when it was
        // played.
        for (Game game : getRecommendedGames()) {
            // A last play time of 0 means never played.
            if (GamePointsHelper.getLastPlayTime(game) > 0) {
                games.add(game);
            }
        }
        Collections.sort(games, new Comparator<Game>() {
            @Override
            public int compare(Game a, Game b) {
                long ta = GamePointsHelper.getLastPlayTime(a);
                long tb = GamePointsHelper.getLastPlayTime(b);
                // Newest first. Comparing instead of subtracting keeps the long difference from
                // being cut to an int.
                return ta < tb ? 1 : (ta == tb ? 0 : -1);
            }
        });
        return games;
    }
}
