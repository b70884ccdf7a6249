package unnamed;

/** Holds the H5 game being opened or played, for GameActivity and GameView. */
public final class GameManager2 {
    private static final GameManager2 INSTANCE = new GameManager2();

    public volatile GameItem currentGame;

    private GameManager2() {
    }

    public static GameManager2 getInstance() {
        return INSTANCE;
    }
}
