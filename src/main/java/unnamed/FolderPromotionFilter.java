package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.folder.FolderPromotionContentView;

/**
 * Filter that matches promoted app items.
 */
public final class FolderPromotionFilter implements ItemFilter {

    /**
     * Stateless, so a single shared instance serves all callers.
     */
    private static final FolderPromotionFilter INSTANCE = new FolderPromotionFilter();

    private FolderPromotionFilter() {
    }

    public static ItemFilter getInstance() {
        return INSTANCE;
    }

    @Override
    public final boolean matches(Object item) {
        // Every item passed in must be an DrawerRowItem, or the cast throws ClassCastException.
        return FolderPromotionContentView.isPromotedItem((DrawerRowItem) item);
    }
}
