/*
 * Clears loading state for items in the given set. A shortcut shown as a BubbleTextView has
 * preloading turned off, and an AppInfoItem shown as a ProgressView is reset. Items outside the
 * set are left alone, and apply returns false for every item.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.view.View;

import java.util.HashSet;

import unnamed.AppInfoItem;
import unnamed.ItemBase;
import unnamed.ProgressView;
import unnamed.DesktopShortcut;

public final class PreloadResetOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final HashSet items;

    public PreloadResetOperator(Workspace workspace, HashSet hashset) {
        this.workspace = workspace;
        items = hashset;
    }

    @Override
    public boolean apply(ItemBase info, View view, View parent) {
        if (info instanceof DesktopShortcut && view instanceof BubbleTextView && items
                .contains(info)) {
            ((BubbleTextView) view).setPreloading(false);
        } else if (view instanceof ProgressView && info instanceof AppInfoItem && items
                .contains(info)) {
            ((ProgressView) view).reset();
        }

        return false;
    }
}
