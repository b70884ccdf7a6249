/*
 * Adds a flag to each visited shortcut that belongs to the given owner and whose component's
 * package is in the given set. It then redraws that shortcut's BubbleTextView and invalidates the
 * containing layout. apply returns false for every item.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.content.ComponentName;
import android.view.View;

import java.util.HashSet;

import unnamed.ActionSheetCallback;
import unnamed.ItemBase;
import unnamed.DesktopShortcut;

public final class ShortcutFlagOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final ActionSheetCallback callback;
    final HashSet packageNames;
    final int flag;

    public ShortcutFlagOperator(Workspace workspace, ActionSheetCallback owner, HashSet hashset, int i) {
        this.workspace = workspace;
        this.callback = owner;
        this.packageNames = hashset;
        this.flag = i;
    }

    @Override
    public boolean apply(ItemBase itemBase, View view, View layout) {
        if (itemBase instanceof DesktopShortcut && view instanceof BubbleTextView) {
            DesktopShortcut shortcutInfo = (DesktopShortcut) itemBase;
            ComponentName cname = shortcutInfo.getComponentName();
            // A shortcut without a component name is skipped. The flag is ORed in, so repeat
            // visits change nothing after the first. For example, flags 0b0010 with flag 0b0100
            // become 0b0110.
            if (callback.equals(shortcutInfo.owner) && cname != null && packageNames.contains(cname.getPackageName())) {
                shortcutInfo.flags |= flag;
                ((BubbleTextView) view).applyShortcutInfo(shortcutInfo, workspace.iconCache, false);
                if (layout != null) {
                    layout.invalidate();
                }
            }
        }
        return false;
    }
}
