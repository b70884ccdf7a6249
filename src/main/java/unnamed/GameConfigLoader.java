package unnamed;

/**
 * The game list as the game list screens read it: the configs GameListLoader last loaded.
 */
public final class GameConfigLoader {
    private static final GameConfigLoader INSTANCE = new GameConfigLoader();

    /** Empty until a list is loaded. */
    public GameConfig[] configs = new GameConfig[0];

    public static GameConfigLoader getInstance() {
        return INSTANCE;
    }

    public void load(final ConfigLoadListener listener) {
        new GameListLoader().load(new ResponseCallback<GameListResponse>() {
            @Override
            public void onResponse(GameListResponse response) {
                // Set before the listener is told, so the listener reads the new list.
                INSTANCE.configs = response.games;
                listener.onConfigLoadComplete();
            }

            @Override
            public void onError(DownloadError error) {
                // On failure the previous list stays in place.
                listener.onConfigLoadFailed();
            }
        });
    }
}
