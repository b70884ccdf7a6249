package unnamed;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/**
 * Puts a launcher shortcut for an H5 game (opening its URL) on the home screen, once.
 */
public final class ShortcutCreator {
    private final GameConfig config;

    public ShortcutCreator(GameConfig config) {
        this.config = config;
    }

    public void create() {
        Context context = AppContextProvider.getContext();
        Intent open = new Intent(Intent.ACTION_VIEW, Uri.parse(config.getUrl()));
        Intent install = new Intent("com.android.launcher.action.INSTALL_SHORTCUT");
        install.putExtra(Intent.EXTRA_SHORTCUT_INTENT, open);
        install.putExtra(Intent.EXTRA_SHORTCUT_NAME, config.getTitle());
        install.putExtra(Intent.EXTRA_SHORTCUT_ICON_RESOURCE,
                Intent.ShortcutIconResource.fromContext(context, context.getApplicationInfo().icon));
        install.putExtra("duplicate", false);
        context.sendBroadcast(install);
        config.setShortcutCreated();
    }
}
