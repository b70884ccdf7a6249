package unnamed;

import android.content.Context;
import android.content.Intent;

/**
 * Helper for installing shortcuts.
 */
public final class ShortcutInstaller {

    /**
     * Shortcut data built either from an install-shortcut intent or from an existing item.
     */
    static final class ShortcutInfo {
        /**
         * Original intent, may be null
         */
        final Intent intent;

        /**
         * Context used to build the launch intent for an existing item.
         */
        final Context context;

        /**
         * Intent of the shortcut.
         */
        final Intent launchIntent;
        /**
         * Null when the intent has no shortcut name extra.
         */
        final String label;

        /**
         * Always the default icon info for intent-built shortcuts.
         */
        final ActionSheetCallback iconInfo;

        /**
         * In case this object represents an existing item
         */
        final DesktopShortcut item;

        /**
         * The intent must be non-null. launchIntent and label are null when their extras are
         * absent.
         */
        public ShortcutInfo(Intent intent, Context context) {
            this.intent = intent;
            this.context = context;
            this.item = null;

            this.launchIntent = intent.getParcelableExtra(Intent.EXTRA_SHORTCUT_INTENT);

            this.label = intent.getStringExtra(Intent.EXTRA_SHORTCUT_NAME);
            this.iconInfo = ActionSheetCallback.createDefault();
        }

        /**
         * info and its title must be non-null. The icon info is read first because the launch
         * intent is built from it.
         */
        public ShortcutInfo(DesktopShortcut info, Context context) {
            this.intent = null;
            this.context = context;
            this.item = info;

            this.iconInfo = info.getIconInfo();
            this.launchIntent = RiskItem.buildLaunchIntent(context, info, this.iconInfo);
            this.label = info.getTitle().toString();
        }
    }
}
