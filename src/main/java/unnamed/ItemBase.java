package unnamed;

import android.content.ComponentName;
import android.content.ContentValues;
import android.content.Intent;

/**
 * An item of the home screen: where it sits (container, screen, cell, span) and what it is.
 * Containers: -100 the desktop, -101 the hotseat, a folder's id for items inside that folder.
 * Item types: 0 application, 1 shortcut, 2 folder, 4 widget, 5 the app's own widget (the weather clock).
 */
public class ItemBase {
    public static final long CONTAINER_DESKTOP = -100L;
    public static final long CONTAINER_HOTSEAT = -101L;
    public static final int ITEM_TYPE_APPLICATION = 0;
    public static final int ITEM_TYPE_SHORTCUT = 1;
    public static final int ITEM_TYPE_FOLDER = 2;
    public static final int ITEM_TYPE_APPWIDGET = 4;
    public static final int ITEM_TYPE_CUSTOM_WIDGET = 5;

    /**
     * -1 means not stored or not placed yet. A container of -1 is neither desktop, hotseat nor a
     * folder.
     */
    public long id = -1;
    public int itemType;
    public long container = -1;
    public long screen = -1;
    public int cellX = -1;
    public int cellY = -1;
    public int spanX = 1;
    public int spanY = 1;
    public int flags;
    public CharSequence title;
    public ActionSheetCallback owner = ActionSheetCallback.getDefault();

    /**
     * Null here, so component and package are null too unless a subclass overrides it.
     */
    public Intent getIntent() {
        return null;
    }

    public ComponentName getComponentName() {
        Intent intent = getIntent();
        return intent == null ? null : intent.getComponent();
    }

    /**
     * Prefers the component's package; an intent with only a package set still gives one.
     */
    public String getPackageName() {
        ComponentName component = getComponentName();
        if (component != null) {
            return component.getPackageName();
        }
        Intent intent = getIntent();
        return intent == null ? null : intent.getPackage();
    }

    /** Items whose container is a folder id (not one of the negative containers) sit in a folder. */
    public boolean isInFolder() {
        // Folder ids are 0 or above; the unplaced default -1 counts as not in a folder.
        return container >= 0;
    }

    /**
     * With a mask of several bits this is true when any one of them is set, not all.
     */
    public boolean isFlagSet(int flag) {
        return (flags & flag) != 0;
    }

    /** Writes the fields the model keeps for this item. */
    public void writeValues(ContentValues values) {
        values.put(ProviderUris.Items.ITEM_TYPE, itemType);
        values.put(ProviderUris.Items.CONTAINER, container);
        values.put(ProviderUris.Items.SCREEN, screen);
        values.put(ProviderUris.Items.CELL_X, cellX);
        values.put(ProviderUris.Items.CELL_Y, cellY);
        values.put(ProviderUris.Items.SPAN_X, spanX);
        values.put(ProviderUris.Items.SPAN_Y, spanY);
        values.put(ProviderUris.Items.FLAGS, flags);
        // Absent title and intent are written as null; the intent is stored as its URI string with
        // flags 0.
        values.put(ProviderUris.Items.TITLE, title == null ? null : title.toString());
        Intent intent = getIntent();
        values.put(ProviderUris.Items.INTENT, intent == null ? null : intent.toUri(0));
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + "(id=" + id + " type=" + itemType + " container=" + container
                + " screen=" + screen + " cell=" + cellX + "," + cellY + " title=" + title + ")";
    }
}
