/*
 * Completes a drop of an item from outside the workspace by writing the target container, screen
 * and drop coordinates into the launcher's shared dragInfo, then starting the matching add flow.
 * Item types 1, 6 and 7 launch a create-shortcut activity for the item's component. Types 4 and 5
 * add an existing host view, or add a newly bound widget, or request a bind. Any other type
 * throws.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.appwidget.AppWidgetHostView;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Bundle;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.ActivityNavigator;
import unnamed.ItemBase;
import unnamed.ItemInfo;
import unnamed.Launcher;
import unnamed.LauncherWidgetInfo;

final class ExternalDropRunnable implements Runnable {
    final Workspace workspace;
    final ItemInfo item;
    final long containerId;
    final long screenId;
    final ItemBase original;

    ExternalDropRunnable(Workspace workspace, ItemInfo itemInfo, long l, long l1, ItemBase originalItem) {
        this.workspace = workspace;
        item = itemInfo;
        containerId = l;
        screenId = l1;
        original = originalItem;
    }

    @Override
    public void run() {
        // The restoring flag is set before the switch, so it is set even when the item type is
        // unknown and the method throws.
        workspace.restoring = true;
        Launcher launcher = workspace.launcher;
        ItemInfo info = item;
        long container = containerId;
        long screen = screenId;
        int[] dropPos = workspace.dropPosition;
        // The cell position comes from the original item, not from the dropped ItemInfo, and only
        // the widget branch uses it.
        int cellX = original.cellX;
        int cellY = original.cellY;

        switch (info.itemType) {
            case 1:
            case 6:
            case 7:
                ComponentName componentName = info.componentName;
                launcher.resetPendingAdd();

                launcher.dragInfo.container = container;
                launcher.dragInfo.screen = screen;
                launcher.dragInfo.dragSource = null;
                // When no drop position was recorded, dropX and dropY keep whatever values
                // dragInfo already held from earlier.
                if (dropPos != null) {
                    launcher.dragInfo.dropX = dropPos[0];
                    launcher.dragInfo.dropY = dropPos[1];
                }

                // The create-shortcut request targets the dropped item's component with request
                // code 1, and the error string resource is passed along for the case where the
                // activity cannot be started.
                Intent intent = new Intent(Intent.ACTION_CREATE_SHORTCUT);
                intent.setComponent(componentName);
                ActivityNavigator.startActivityForResultSafely(launcher, intent, 1,
                        R.string.external_drop_widget_error);
                break;
            case 4:
            case 5:
                // cellXY is a two-element copy of the original item's cell, written below into
                // dragInfo.cellX and cellY.
                int[] cellXY = new int[]{cellX, cellY};
                // The cast throws ClassCastException for any item of type 4 or 5 that is not a
                // LauncherWidgetInfo.
                LauncherWidgetInfo appWidgetInfo = (LauncherWidgetInfo) info;
                launcher.resetPendingAdd();
                // Container and screen are written both to the widget info and to dragInfo, and
                // dragInfo also takes the widget's span.
                appWidgetInfo.container = container;
                launcher.dragInfo.container = container;
                appWidgetInfo.screen = screen;
                launcher.dragInfo.screen = screen;
                launcher.dragInfo.dragSource = null;
                launcher.dragInfo.spanX = appWidgetInfo.spanX;
                launcher.dragInfo.spanY = appWidgetInfo.spanY;
                if (dropPos != null) {
                    launcher.dragInfo.dropX = dropPos[0];
                    launcher.dragInfo.dropY = dropPos[1];
                }
                launcher.dragInfo.cellX = cellXY[0];
                launcher.dragInfo.cellY = cellXY[1];
                AppWidgetHostView hostView = appWidgetInfo.hostView;
                // An existing host view is added under its own widget id. The reference is then
                // cleared, so a second run of this drop takes the other branch and allocates a new
                // id.
                if (hostView != null) {
                    launcher.addWidget(hostView.getAppWidgetId(), appWidgetInfo, appWidgetInfo.hostView, appWidgetInfo.providerInfo);
                    appWidgetInfo.hostView = null;
                } else {
                    // Otherwise a new id is allocated. If binding is allowed, the widget is added
                    // directly. If not, the provider info is kept in pendingWidgetInfo and a bind
                    // request with code 11 is issued.
                    int appWidgetId = launcher.appWidgetHost.allocateAppWidgetId();
                    Bundle options = appWidgetInfo.options;
                    if (launcher.appWidgetHelper.allowBindWidget(appWidgetId, appWidgetInfo.providerInfo, options)) {
                        launcher.addWidget(appWidgetId, appWidgetInfo, null, appWidgetInfo.providerInfo);
                    } else {
                        launcher.pendingWidgetInfo = appWidgetInfo.providerInfo;
                        launcher.bindWidget(appWidgetId, appWidgetInfo.componentName, launcher.pendingWidgetInfo, 11);
                    }
                }
                break;
            default:
                // Reached for any type other than 1, 4, 5, 6 or 7, after restoring was set but
                // before dragInfo was touched.
                throw new IllegalStateException("Unknown item type: " + info.itemType);
        }
    }
}
