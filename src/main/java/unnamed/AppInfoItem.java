/*
 * A desktop widget: ties a widget id to its provider component, is typed ITEM_TYPE_APPWIDGET, and
 * reports the provider as its component name.
 */
package unnamed;

import android.content.ComponentName;

/**
 * A widget placed on the desktop.
 */
public class AppInfoItem extends ItemBase {
    public int appWidgetId;
    public ComponentName providerName;

    public AppInfoItem(int appWidgetId, ComponentName providerName) {
        this.appWidgetId = appWidgetId;
        this.providerName = providerName;
        this.itemType = ITEM_TYPE_APPWIDGET;
    }

    @Override
    public ComponentName getComponentName() {
        return providerName;
    }
}
