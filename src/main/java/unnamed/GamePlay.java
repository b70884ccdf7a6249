package unnamed;

/**
 * One play of an H5 game: its sessions (from GameActivity's start/stop) add up to the played
 * time, and the game's ads are reported to it.
 */
public abstract class GamePlay {
    /** Start of the running session, set by GameActivity. */
    public long startTime;
    /** Sum of the ended sessions. */
    public long playedMillis;

    /**
     * With startTime 0 it does nothing, so a second call adds nothing. E.g. a start at 1000 and an
     * end at 4000 add 3000.
     */
    public void onSessionEnded() {
        if (startTime > 0) {
            playedMillis += System.currentTimeMillis() - startTime;
            startTime = 0;
        }
    }

    public abstract void onAdShown(String url);

    public abstract void onAdClicked();

    public abstract void onAdClosed();

    /** The game page is gone. */
    public abstract void destroy();
}
