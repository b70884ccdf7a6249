/*
 * Builds the launcher's install-shortcut broadcast from a GameConfig. The shortcut opens the game
 * by its id and uses the config's title and the default item icon. The config then records that
 * its shortcut was made.
 */
package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Puts a home-screen shortcut that opens an H5 game in the game center, once.
 */
public final class ShortcutCreator {
    private final GameConfig config;

    public ShortcutCreator(GameConfig config) {
        this.config = config;
    }

    public void create() {
        Context context = AppContextProvider.getContext();
        Intent open = GameShortcutItem.openIntent(context, config.getId());
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, config.getTitle());
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, R.drawable.default_item_icon));
        // Asks the launcher not to add a second shortcut with the same name.
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
        config.setShortcutCreated();
    }
}
