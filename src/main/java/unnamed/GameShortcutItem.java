package unnamed;

import android.content.Context;
import android.content.Intent;

import com.bravoria.gamecenter.Game;
import com.bravoria.gamecenter.GameListActivity;

/**
 * A game the user picked in the game center, placed on the home screen as a shortcut. Its intent
 * opens the game center, which opens the game named in EXTRA_GAME_ID.
 */
public final class GameShortcutItem extends DesktopShortcut {
    public static final String EXTRA_GAME_ID = "EXTRA_GAME_ID";

    public final Game game;

    public GameShortcutItem(Game game) {
        this.game = game;
        this.title = game.title;
        // The shortcut carries only the game id. The game center resolves it when the shortcut is
        // opened.
        this.intent = openIntent(AppContextProvider.getContext(), game.packageId);
        // May be null when the icon was never downloaded or cannot be decoded.
        this.iconBitmap = GameShortcutHelper.createIcon(game);
    }

    /** The intent that opens the game with the given id (a Game's packageId). */
    public static Intent openIntent(Context context, String gameId) {
        return new Intent(context, GameListActivity.class).putExtra(EXTRA_GAME_ID, gameId);
    }
}
