/*
 * Runnable that captures a DesktopSettingsActivity and one icon pack item, so applying the pack
 * can be handed to anything that takes a Runnable. When run, it forwards both to
 * DesktopSettingsActivity.applyIconPack, and create is the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

public final class DesktopSettingsItemRunnable implements Runnable {
    private final ItemData item;
    private final DesktopSettingsActivity activity;

    private DesktopSettingsItemRunnable(DesktopSettingsActivity activity, ItemData iconPack) {
        this.activity = activity;
        this.item = iconPack;
    }

    public static Runnable create(DesktopSettingsActivity activity, ItemData iconPack) {
        return new DesktopSettingsItemRunnable(activity, iconPack);
    }

    public final void run() {
        DesktopSettingsActivity.applyIconPack(activity, item);
    }
}
