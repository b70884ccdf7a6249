package com.torteren.antivirus.boost.cleaner.desktop.folder;

import android.view.View;
import android.view.ViewGroup;

import unnamed.FolderItemRunnable;
import unnamed.Launcher;
import unnamed.DesktopShortcut;

/** Puts apps picked with the open folder's add button into that folder as the model binds them. */
public final class SharedFolderItemBinder {
    /** The desktop icon the model made for a picked app: its item goes into the open folder. */
    public static void onItemBound(View view) {
        // Only desktop shortcuts go into the folder; a null view or any other tag leaves the bound
        // view where the model put it.
        if (view == null || !(view.getTag() instanceof DesktopShortcut)) {
            return;
        }
        Launcher launcher = Launcher.getLauncher(view.getContext());
        SharedFolder folder = launcher.sharedFolder;
        // With no folder open (no info), the shortcut stays on the desktop as bound.
        if (folder.info == null) {
            return;
        }
        DesktopShortcut item = (DesktopShortcut) view.getTag();
        // The icon leaves the desktop layout, and only its item goes into the folder.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        item.addedTime = System.currentTimeMillis();
        folder.addItem(item);
        // Posted, so it runs after this bind call has returned.
        view.post(FolderItemRunnable.create(view));
    }

    /** Once the item is in the folder, the folder's icon on the desktop shows it too. */
    public static void afterItemBound(View view) {
        Launcher.getLauncher(view.getContext()).refreshBanners();
    }
}
