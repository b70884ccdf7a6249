/*
 * Workspace view matcher that accepts a view when FolderPromotionContentView.isPromotionViewInList
 * reports it present for the stored promotion view and item list.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderPromotionContentView;

import java.util.List;

/**
 * Matches views against the given promotion content view and item list.
 */
public final class FolderPromotionListFilter implements Workspace.ViewMatcher {

    private final FolderPromotionContentView folderPromotionView;
    /**
     * A raw List, passed through unchanged to the check.
     */
    private final List items;

    public FolderPromotionListFilter(FolderPromotionContentView folderPromotionView, List items) {
        this.folderPromotionView = folderPromotionView;
        this.items = items;
    }
    @Override
    public final boolean matches(ItemBase info, View view, View parent) {
        // Only the view is tested. The item info and the parent view are ignored.
        return FolderPromotionContentView.isPromotionViewInList(folderPromotionView, items, view);
    }
}
