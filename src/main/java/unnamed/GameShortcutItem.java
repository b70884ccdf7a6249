package unnamed;

import com.bravoria.gamecenter.Game;

/**
 * A game the user picked in the game center, placed on the home screen as a shortcut.
 */
public final class GameShortcutItem extends ItemBase {
    public final Game game;

    public GameShortcutItem(Game game) {
        this.game = game;
        this.title = game.title;
    }
}
