/*
 * For each visited shortcut that is shown as a BubbleTextView and is in the given set, reapplies
 * the shortcut to its view and then invalidates the parent layout. apply returns false for every
 * item, so it only has side effects.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.graphics.drawable.Drawable;
import android.view.View;

import java.util.HashSet;

import unnamed.ItemBase;
import unnamed.DesktopShortcut;

public final class PreloadIconRefreshOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final HashSet items;

    public PreloadIconRefreshOperator(Workspace workspace, HashSet hashset) {
        this.workspace = workspace;
        this.items = hashset;
    }

    @Override
    public boolean apply(ItemBase info, View view, View parent) {
        if (info instanceof DesktopShortcut && view instanceof BubbleTextView && items.contains(info)) {
            DesktopShortcut shortcutInfo = (DesktopShortcut) info;
            BubbleTextView textView = (BubbleTextView) view;
            Drawable drawable = Workspace.getIconDrawable(textView);
            // The icon counts as preloading only while it is a PreloadIconDrawable with progress
            // below 1.0. The last argument is true when status flag 3 and that state disagree. For
            // example, flag 3 set with progress already at 1.0 gives true, and flag set while
            // still below 1.0 gives false.
            boolean isPreloadIcon = drawable instanceof PreloadIconDrawable && ((PreloadIconDrawable) drawable).progress < 1.0f;
            textView.applyShortcutInfo(shortcutInfo, workspace.iconCache, shortcutInfo.hasStatusFlag(3) != isPreloadIcon);

            if (parent != null) {
                parent.invalidate();
            }
        }
        return false;
    }
}
