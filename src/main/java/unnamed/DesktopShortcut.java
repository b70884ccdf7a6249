package unnamed;

import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;

/**
 * A desktop icon that starts an intent: an app's launcher activity or a shortcut.
 */
public class DesktopShortcut extends ItemBase {
    /** Status flags: the app is still being installed or restored. */
    public static final int FLAG_RESTORED_ICON = 1;
    /**
     * Bit flags; combine them with | and test them with hasStatusFlag.
     */
    public static final int FLAG_INSTALL_SESSION_ACTIVE = 2;

    public Intent intent;
    public Bitmap iconBitmap;
    public int status;
    /** Place and id inside a folder's grid. */
    public int position;
    public long itemId;
    public int targetPosition;
    public int currentPosition;
    public long addedTime;

    public DesktopShortcut() {
        // A plain shortcut; the caller fills in the other fields.
        itemType = ITEM_TYPE_SHORTCUT;
    }

    /** A shortcut starting the given app's launcher activity. */
    public DesktopShortcut(RiskItem app) {
        itemType = ITEM_TYPE_APPLICATION;
        // Title, intent, icon and owner are read once from the app item here. Later reassignments
        // on that item are not followed.
        title = app.title;
        intent = app.getIntent();
        iconBitmap = app.iconBitmap;
        owner = app.owner;
    }

    @Override
    public Intent getIntent() {
        return intent;
    }

    @Override
    public ComponentName getComponentName() {
        return super.getComponentName();
    }

    public boolean hasStatusFlag(int flag) {
        // True when any bit of flag is set, not only when all bits are set.
        return (status & flag) != 0;
    }

    /** True while the app behind it is still being installed. */
    public boolean isLoading() {
        // Either flag alone is enough.
        return hasStatusFlag(FLAG_RESTORED_ICON | FLAG_INSTALL_SESSION_ACTIVE);
    }

    /** The user the shortcut belongs to. */
    public ActionSheetCallback getIconInfo() {
        return owner;
    }

    public CharSequence getTitle() {
        return title;
    }
}
