package unnamed;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Loads the H5 game list from the remote config ("Application" > "GameCenter" > "H5Games", a list
 * of game entries as GameConfig reads them) and keeps the last list for findGameById.
 */
public final class GameListLoader {
    /**
     * Guarded by the class lock, which both load and getCachedResponse take.
     */
    private static GameListResponse cachedResponse;

    /** Delivers the list at once; an entry that is not a map is skipped. */
    public void load(ResponseCallback<GameListResponse> callback) {
        GameListResponse response;
        // Any runtime failure while reading is reported as invalid_game_list. The cached list then
        // keeps its previous value.
        try {
            response = readList();
        } catch (RuntimeException e) {
            callback.onError(new DownloadError("invalid_game_list", e.toString()));
            return;
        }
        synchronized (GameListLoader.class) {
            cachedResponse = response;
        }
        // Called outside the lock, so the callback may call getCachedResponse without blocking.
        callback.onResponse(response);
    }

    /** The last loaded list; read from the config if none was loaded yet. */
    public static synchronized GameListResponse getCachedResponse() {
        if (cachedResponse == null) {
            cachedResponse = readList();
        }
        return cachedResponse;
    }

    private static GameListResponse readList() {
        List<?> entries = ConfigReader.getList("Application", "GameCenter", "H5Games");
        List<GameConfig> games = new ArrayList<>();
        // A missing list gives an empty response, never null.
        if (entries != null) {
            for (Object entry : entries) {
                if (entry instanceof Map) {
                    games.add(new GameConfig(new JSONObject((Map<?, ?>) entry)));
                }
            }
        }
        return new GameListResponse(games.toArray(new GameConfig[0]));
    }
}
