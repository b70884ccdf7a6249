package unnamed;

import android.content.Context;
import android.content.Intent;

import com.torteren.antivirus.boost.cleaner.desktop.search.SearchBar;

/** Screen off and user present reach the search bar, which stops or restarts its trending words. */
public final class ScreenReceiver implements BroadcastCallback {
    /**
     * Held strongly for as long as this callback is referenced.
     */
    private final SearchBar searchBar;

    public ScreenReceiver(SearchBar searchBar) {
        this.searchBar = searchBar;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Every intent is passed on, and the search bar decides which events matter.
        SearchBar.handleScreenEvent(searchBar, intent);
    }
}
