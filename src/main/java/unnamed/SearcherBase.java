package unnamed;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/** A search over the drawer's apps: search ranks them for a query, score rates one app's keywords. */
public abstract class SearcherBase {
    /**
     * Splits on runs of whitespace, e.g. "a  b" gives two words.
     */
    protected static final Pattern splitPattern = Pattern.compile("\\s+");
    protected final List<RiskItem> items;

    public SearcherBase(List<RiskItem> items) {
        this.items = items;
    }

    protected abstract ArrayList<AppInfo> search(String query);

    public abstract int score(CharSequence text, String[] queryWords);

    /** Runs the search and hands its result to callbacks. */
    public final void doSearch(String query, AppsListener.SearchCallbacks callbacks) {
        // The search gets the trimmed query, but the callback gets it as passed in. A null query
        // throws at trim().
        callbacks.onSearchResult(query, search(query.trim()));
    }
}
