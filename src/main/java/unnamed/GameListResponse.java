package unnamed;

/** The game list: never null, empty when no game is configured. */
public final class GameListResponse {
    /**
     * The cached response hands this same array to every caller.
     */
    public final GameConfig[] games;

    public GameListResponse(GameConfig[] games) {
        this.games = games;
    }
}
