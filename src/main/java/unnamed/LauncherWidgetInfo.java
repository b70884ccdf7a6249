package unnamed;

import android.appwidget.AppWidgetHostView;
import android.appwidget.AppWidgetProviderInfo;
import android.os.Bundle;

/** A widget on the desktop: its provider, the options it was bound with and the view that shows it. */
public class LauncherWidgetInfo extends ItemInfo {
    /**
     * These public fields have no defaults, so each stays null until a caller sets it.
     */
    public AppWidgetHostView hostView;
    public AppWidgetProviderInfo providerInfo;
    public Bundle options;
}
