/*
 * Workspace view matcher that accepts views for which
 * FolderPromotionContentView.isPromotionTitleView returns true.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;
import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderPromotionContentView;

/**
 * Matches promotion titles.
 */
public final class FolderPromotionTitleFilter implements Workspace.ViewMatcher {
    /**
     * The matcher holds no state, so one shared instance is handed out.
     */
    private static final FolderPromotionTitleFilter INSTANCE = new FolderPromotionTitleFilter();

    private FolderPromotionTitleFilter() {
    }

    public static Workspace.ViewMatcher getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean matches(ItemBase info, View view, View parent) {
        // The item info and the parent are ignored. Only the view is checked.
        return FolderPromotionContentView.isPromotionTitleView(view);
    }
}
