/*
 * Visits workspace items and hands each FolderView it meets to the workspace's folderHelper for
 * release, returning false for every item, folder or not.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.view.View;

import unnamed.FolderView;
import unnamed.ItemBase;

public final class FolderReleaseOperator implements Workspace.ItemOperator {
    final Workspace workspace;

    public FolderReleaseOperator(Workspace workspace) {
        this.workspace = workspace;
    }

    @Override
    public boolean apply(ItemBase info, View view, View parent) {
        if (view instanceof FolderView) {
            workspace.folderHelper.release((FolderView) view);
        }
        return false;
    }
}
