package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import com.bravoria.gamecenter.Game;

import java.io.File;

/**
 * The home-screen shortcut of a game: its icon is the game's downloaded icon, so the shortcut
 * guide is offered only once that icon is at hand.
 */
public final class GameShortcutHelper {
    private GameShortcutHelper() {
    }

    /**
     * True only with an icon URL whose cached file exists. Nothing is downloaded here.
     */
    public static boolean shouldCreateShortcut(Game game) {
        return iconFile(game) != null;
    }

    /** Null when the icon was never downloaded or cannot be decoded. */
    public static Bitmap createIcon(Game game) {
        File file = iconFile(game);
        return file == null ? null : BitmapFactory.decodeFile(file.getAbsolutePath());
    }

    private static File iconFile(Game game) {
        if (TextUtils.isEmpty(game.iconUrl)) {
            return null;
        }
        // Uses the app context, so callers need no Context of their own.
        File file = IconDownloader.cacheFile(AppContextProvider.getContext(), game.iconUrl);
        return file.exists() ? file : null;
    }
}
