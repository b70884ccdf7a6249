/*
 * Implements the app info button. It accepts non-feature RiskItem items and ItemInfo items from
 * sources that allow the info target. When a drop completes it resolves a component name from the
 * item and opens that application's details page, passing the item's owner as the callback, or the
 * default callback for items that are not ItemBase.
 */
package com.torteren.antivirus.boost.cleaner.desktop.dragdrop;

import android.content.ComponentName;
import android.content.Context;
import android.content.res.Resources;
import android.util.AttributeSet;

import unnamed.ActionSheetCallback;
import unnamed.DragSource;
import unnamed.FeatureItem;
import unnamed.ItemBase;
import unnamed.ItemInfo;
import unnamed.Launcher;
import unnamed.RiskItem;
import unnamed.DesktopShortcut;

public class InfoDropTarget extends ButtonDropTarget {

    public InfoDropTarget(final Context context, final AttributeSet attributes) {
        this(context, attributes, 0);
    }

    public InfoDropTarget(final Context context, final AttributeSet attributes, final int length) {
        super(context, attributes, length);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        final Resources resources = getResources();
        hoverColor = resources.getColor(2131755336);
        setDrawable(2130838332);
    }

    @Override
    protected final boolean supportsDrag(final DragSource source, final Object dragInfo) {
        if (source.supportsAppInfoDropTarget()) {
            getContext();
            // && binds tighter than ||, so this reads (RiskItem and not FeatureItem) or ItemInfo.
            if (dragInfo instanceof RiskItem && !(dragInfo instanceof FeatureItem)
                    || dragInfo instanceof ItemInfo) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final void completeDrop(final DragObject dragObject) {
        super.completeDrop(dragObject);
        final Object dragInfo = dragObject.dragInfo;
        // The local copy shadows the field.
        final Launcher launcher = this.launcher;
        ComponentName app = null;
        // RiskItem is checked first, so an item that is also a DesktopShortcut uses its
        // componentName.
        if (dragInfo instanceof RiskItem) {
            app = ((RiskItem) dragInfo).componentName;
        } else if (dragInfo instanceof DesktopShortcut) {
            app = ((DesktopShortcut) dragInfo).intent.getComponent();
        } else if (dragInfo instanceof ItemInfo) {
            app = ((ItemInfo) dragInfo).componentName;
        }

        // ItemBase items pass their owner; other items get the default callback.
        final ActionSheetCallback callback = dragInfo instanceof ItemBase
                ? ((ItemBase) dragInfo).owner : ActionSheetCallback.getDefault();

        // No details page opens when no component resolves, for example a shortcut whose intent is not
        // explicit.
        if (app != null) {
            launcher.startApplicationDetailsActivity(app, callback);
        }
    }
}
