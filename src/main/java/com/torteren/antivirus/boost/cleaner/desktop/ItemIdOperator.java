/*
 * Matches the workspace item whose id equals the given id. A null item never matches, and both
 * view arguments are ignored.
 */
package com.torteren.antivirus.boost.cleaner.desktop;

import android.view.View;

import unnamed.ItemBase;

final class ItemIdOperator implements Workspace.ItemOperator {
    final Workspace workspace;
    final long id;

    ItemIdOperator(Workspace workspace, long id) {
        this.workspace = workspace;
        this.id = id;
    }

    @Override
    public boolean apply(ItemBase info, View view, View parent) {
        return info != null && info.id == id;
    }
}
