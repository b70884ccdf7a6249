package unnamed;

import android.content.Context;

/** The recently played row as GameListAdapter builds it for type 8; all of it is RecentlyGameItemView. */
public final class LoadingItemView extends RecentlyGameItemView {
    /**
     * Adds nothing; only the type differs from RecentlyGameItemView.
     */
    public LoadingItemView(Context context) {
        super(context);
    }
}
