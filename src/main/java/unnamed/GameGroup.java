package unnamed;

import com.bravoria.gamecenter.Game;

import java.util.List;

/**
 * Entity class for a group of games
 */

public final class GameGroup {
    /**
     * Fields are stored as set. startIndex and count are never checked against games.
     */
    public List<Game> games;
    public int startIndex;
    public int count;
}
