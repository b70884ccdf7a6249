package unnamed;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;

/**
 * An installed app with a launcher activity, as the app list (and the antivirus scan) sees it.
 * Two entries are equal when they name the same activity of the same user.
 */
public class RiskItem extends ItemBase {
    public final ComponentName componentName;
    public Bitmap iconBitmap;
    public CharSequence keywords;
    public int priority;
    public long firstInstallTime;

    public RiskItem(ComponentName componentName, CharSequence label) {
        this.componentName = componentName;
        this.title = label;
        // keywords is never null; a null label becomes the empty string, while title stays null.
        this.keywords = label == null ? "" : label;
        this.itemType = ITEM_TYPE_APPLICATION;
        this.container = -1;
    }

    /** The app whose activity intent names; its label from the package manager (throws when not installed). */
    public RiskItem(Context context, Intent intent, ActionSheetCallback user) {
        // An activity that is not installed throws IllegalArgumentException.
        this(intent.getComponent(), resolveLabel(context, intent.getComponent()));
        this.owner = user;
    }

    private static CharSequence resolveLabel(Context context, ComponentName component) {
        try {
            return context.getPackageManager().getActivityInfo(component, 0).loadLabel(context.getPackageManager());
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalArgumentException("Not installed: " + component, e);
        }
    }

    @Override
    public Intent getIntent() {
        // A fresh intent on each call; RESET_TASK_IF_NEEDED brings the app's task back to its
        // start state, as a home screen launch does.
        return new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setComponent(componentName)
                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
    }

    @Override
    public ComponentName getComponentName() {
        return componentName;
    }

    @Override
    public String getPackageName() {
        return componentName.getPackageName();
    }

    public String getName() {
        // Falls back to the package name when there is no label.
        return title == null ? componentName.getPackageName() : title.toString();
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof RiskItem && componentName.equals(((RiskItem) o).componentName)
                && owner.equals(((RiskItem) o).owner);
    }

    @Override
    public int hashCode() {
        // Hashes the component only, which agrees with equals; one app's entries for two users
        // share a hash.
        return componentName.hashCode();
    }

    /** The intent that starts shortcut info of user: the shortcut's own, in a task of its own. */
    public static Intent buildLaunchIntent(Context context, DesktopShortcut info, ActionSheetCallback user) {
        // Copies the shortcut's intent so the flag is not added to the original; context and user
        // do not change the result.
        return new Intent(info.getIntent()).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
    }
}
