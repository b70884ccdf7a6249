package unnamed;

/** Holds the H5 game being opened or played, for GameActivity and GameView. */
public final class CurrentGameHolder {
    private static final CurrentGameHolder INSTANCE = new CurrentGameHolder();

    /**
     * Volatile, so a game set on one thread is seen by the others.
     */
    public volatile GameItem currentGame;

    private CurrentGameHolder() {
    }

    public static CurrentGameHolder getInstance() {
        return INSTANCE;
    }
}
