/*
 * Pairs an activity with its user as one key; equals and matches compare both parts, while the
 * hash uses the component alone.
 */
package unnamed;

import android.content.ComponentName;

/** The key of an app in the drawer: its activity and its user. */
public final class AppInfo {
    public final ComponentName componentName;
    public final ActionSheetCallback user;

    public AppInfo(ComponentName componentName, ActionSheetCallback user) {
        this.componentName = componentName;
        this.user = user;
    }

    public boolean matches(RiskItem item) {
        return componentName.equals(item.componentName) && user.equals(item.owner);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof AppInfo && componentName.equals(((AppInfo) o).componentName)
                && user.equals(((AppInfo) o).user);
    }

    @Override
    public int hashCode() {
        // Equal keys always share a component, so hashing only it stays consistent with equals.
        return componentName.hashCode();
    }
}
