package com.torteren.antivirus.boost.cleaner.desktop;

import android.view.View;

import unnamed.FolderView;
import unnamed.ItemBase;

public final class Workspace$16 implements Workspace.ItemOperator {
    final Workspace workspace;

    public Workspace$16(Workspace workspace) {
        this.workspace = workspace;
    }

    /**
     * Hands each FolderView back to folderHelper. It always returns false, so it never reports a
     * match.
     */
    @Override
    public boolean apply(ItemBase info, View view, View parent) {
        if (view instanceof FolderView) {
            workspace.folderHelper.release((FolderView) view);
        }
        return false;
    }
}
