package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Takes the INSTALL_SHORTCUT broadcast (the game center's shortcuts among them) and puts the
 * shortcut it carries on the desktop.
 */
public final class InstallShortcutReceiver extends BroadcastReceiver {
    public static final String ACTION_INSTALL_SHORTCUT = "com.android.launcher.action.INSTALL_SHORTCUT";

    @Override
    public void onReceive(Context context, Intent data) {
        // Any other action delivered to this receiver is ignored.
        if (!ACTION_INSTALL_SHORTCUT.equals(data.getAction())) {
            return;
        }
        // ShortcutInfo reads what the broadcast carries; of its fields, only launchIntent is
        // checked before use.
        ShortcutInstaller.ShortcutInfo info = new ShortcutInstaller.ShortcutInfo(data, context);
        // Without an intent to start there is nothing to put on the desktop.
        if (info.launchIntent == null) {
            return;
        }
        DesktopShortcut shortcut = new DesktopShortcut();
        shortcut.title = info.label;
        shortcut.intent = info.launchIntent;
        // owner takes the icon the broadcast carried.
        shortcut.owner = info.iconInfo;
        AppInfoManager.getInstance().launcherModel.addItem(context, shortcut, ItemBase.ITEM_TYPE_SHORTCUT, null);
    }
}
