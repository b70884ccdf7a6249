/*
 * Matches workspace items against one widget id: apply returns true only for an AppInfoItem whose
 * appWidgetId equals the id given at construction, and false for every other item type.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.view.View;

import unnamed.AppInfoItem;
import unnamed.ItemBase;

public final class AppWidgetIdOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final int appWidgetId;

    public AppWidgetIdOperator(Workspace workspace, int i) {
        this.workspace = workspace;
        this.appWidgetId = i;
    }

    @Override
    public boolean apply(ItemBase item, View v, View layout) {
        if (item instanceof AppInfoItem) {
            AppInfoItem info = (AppInfoItem) item;
            return info.appWidgetId == appWidgetId;
        }
        return false;
    }
}
