/*
 * Callback receiving play time added, in whole minutes, when a game ends.
 */
package unnamed;

public interface PlayTimeListener {
    public void onPlayTimeAdded(long playTime);
}
