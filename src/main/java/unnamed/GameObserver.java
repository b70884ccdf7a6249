package unnamed;

import com.bravoria.gamecenter.Game;

/** Told when a game's points change (GamePointsHelper.addPoints). */
public interface GameObserver {
    /**
     * Both totals are passed. The change is newPoints - oldPoints, e.g. 10 to 15 is +5.
     */
    void onPointsChanged(Game game, int oldPoints, int newPoints);
}
