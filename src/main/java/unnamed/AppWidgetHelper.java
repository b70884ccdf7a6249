package unnamed;

import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProviderInfo;
import android.content.Context;
import android.os.Bundle;

/** The launcher's side of the system's widget binding. */
public final class AppWidgetHelper {
    private final AppWidgetManager manager;

    public AppWidgetHelper(Context context) {
        manager = AppWidgetManager.getInstance(context);
    }

    /** Binds appWidgetId to the provider when this app may bind widgets without asking. */
    public boolean allowBindWidget(int appWidgetId, AppWidgetProviderInfo info, Bundle options) {
        // Returns false when the app may not bind widgets on its own; the binding then needs the
        // user's consent.
        return manager.bindAppWidgetIdIfAllowed(appWidgetId, info.getProfile(), info.provider, options);
    }
}
