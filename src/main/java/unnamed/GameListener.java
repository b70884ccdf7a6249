package unnamed;

import com.bravoria.gamecenter.Game;

public interface GameListener {
    /**
     * Checked by GameEventTracker before sending. Returning false stops all tracked events.
     */
    boolean isEnabled();

    void onGameSelected(Game game);
}
