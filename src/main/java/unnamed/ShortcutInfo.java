/*
 * Describes one action-sheet entry and decides which entries an item gets. Four static action
 * lists, built in the static block, are shared by all callers: getActions returns them directly,
 * and clearMultiSelect removes MULTI_SELECT from them and records that in preferences. Because the
 * lists are rebuilt with MULTI_SELECT each time the class loads, getActions reapplies the removal
 * whenever the stored flag is set.
 */
package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class ShortcutInfo {
    /**
     * Loaded from AppHolder.context when the class is initialised, so that context must be set
     * before ShortcutInfo is first used.
     */
    private static PreferenceStore prefs;
    private static List<String> fullActions;
    private static List<String> systemActions;
    private static List<String> unpackActions;
    private static List<String> basicActions;

    public ComponentName component;
    public String packageName;
    public String action;
    public ActionSheetCallback userHandle;

    /**
     * packageName is taken from the component, so a null component throws NullPointerException
     * here.
     */
    ShortcutInfo(ComponentName component, String action, ActionSheetCallback userHandle) {
        this.component = component;
        this.action = action;
        this.packageName = component.getPackageName();
        this.userHandle = userHandle;
    }

    /**
     * Returns the shared static list itself, not a copy. Item types other than 0, 2, 6 and 7 get
     * null. For type 0, a missing package throws NameNotFoundException to the caller.
     */
    public static List<String> getActions(ItemBase itemInfo, Context context) throws PackageManager.NameNotFoundException {
        List<String> actions = null;
        // The removal repeats on every call while the flag is set; removing an absent element is a
        // no-op, so repeats after the first have no further effect.
        if (Boolean.valueOf(prefs.getBoolean("isMultiSelectClick", false))) {
            clearMultiSelect();
        }
        switch (itemInfo.itemType) {
            case 0:
                // 0x81: system app or updated system app, which cannot be uninstalled
                actions = (context.getPackageManager().getApplicationInfo(itemInfo.getPackageName(), 0).flags & 0x81) != 0 ? systemActions: fullActions;
                break;
            case 2:
                actions = unpackActions;
                break;
            case 6:
                // The cast assumes every type-6 item is an IconHelper. One whose type is
                // "all.apps" gets an empty list of actions.
                actions = (((IconHelper) itemInfo).type.equals("all.apps")) ? Collections.<String>emptyList(): basicActions;
                break;
            case 7:
                actions = basicActions;
                break;
        }
        return actions;
    }

    /**
     * Each list drops only its MULTI_SELECT entry; for example, fullActions becomes REMOVE,
     * UNINSTALL, APP_INFO.
     */
    public static void clearMultiSelect() {
        fullActions.remove("MULTI_SELECT");
        unpackActions.remove("MULTI_SELECT");
        basicActions.remove("MULTI_SELECT");
        systemActions.remove("MULTI_SELECT");
        prefs.putBoolean("isMultiSelectClick", true);
    }

    static {
        prefs = PreferenceStore.getInstance(AppHolder.context);
        // Each list is wrapped in an ArrayList because Arrays.asList lists are fixed-size, and
        // calling remove on them would throw UnsupportedOperationException.
        fullActions = new ArrayList<>(Arrays.asList("REMOVE", "UNINSTALL", "APP_INFO", "MULTI_SELECT"));
        systemActions = new ArrayList<>(Arrays.asList("REMOVE", "APP_INFO", "MULTI_SELECT"));
        unpackActions = new ArrayList<>(Arrays.asList("REMOVE", "UNPACK", "MULTI_SELECT"));
        basicActions = new ArrayList<>(Arrays.asList("REMOVE", "MULTI_SELECT"));
    }
}
