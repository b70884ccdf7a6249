/*
 * Text-change events drive the search; its state lives in the query field and in the adapter and
 * callbacks set by initialize. Each edit reaches afterTextChanged, which either clears the search
 * or searches a snapshot of every app the adapter holds. initialize must run before the first
 * edit, since afterTextChanged uses both apps and callbacks. getView must run before the focus,
 * reset and keyboard methods, because it is what sets input; isSearchActive alone checks input for
 * null and reports false until then.
 */
package unnamed;

import android.content.Context;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.torteren.antivirus.boost.cleaner.R;

import java.util.ArrayList;

/**
 * The drawer's search bar: each change of its query field searches the drawer's apps with
 * AppSearcher and hands the result to the drawer; an empty query shows all apps again.
 */
public class AppsListener implements TextWatcher {
    /** The drawer's side of a search. */
    public interface SearchCallbacks {
        void onSearchStarted();

        void onSearchResult(String query, ArrayList<AppInfo> apps);

        void clearSearchText();
    }

    private final Context context;
    private AppsAdapter apps;
    private SearchCallbacks callbacks;
    private EditText input;

    public AppsListener(Context context) {
        this.context = context;
    }

    /**
     * Both values are read on every text change, so this has to come before any typing.
     */
    public void initialize(AppsAdapter apps, SearchCallbacks callbacks) {
        this.apps = apps;
        this.callbacks = callbacks;
    }

    public View getView(ViewGroup parent) {
        View bar = LayoutInflater.from(context).inflate(R.layout.all_apps_search_bar, parent, false);
        input = (EditText) bar.findViewById(R.id.all_apps_search_input);
        input.addTextChangedListener(this);
        return bar;
    }

    public void onShow() {
        input.clearFocus();
    }

    public boolean isSearchActive() {
        return input != null && input.length() > 0;
    }

    public void cancelSearch() {
        reset();
    }

    /**
     * Setting empty text fires afterTextChanged, so callbacks.clearSearchText runs before focus is
     * dropped and the keyboard is hidden through the field's window token.
     */
    public void reset() {
        input.setText("");
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    public boolean isSearchFieldFocused() {
        return input.isFocused();
    }

    public void focusSearchField() {
        input.requestFocus();
    }

    /** A scroll of the list hides the keyboard while the query field has it. */
    public boolean shouldHideKeyboard() {
        return input.isFocused();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        String query = s.toString();
        // A query of only spaces, such as "  ", trims to empty and restores all apps; a real query
        // is searched untrimmed.
        if (TextUtils.isEmpty(query.trim())) {
            callbacks.clearSearchText();
        } else {
            callbacks.onSearchStarted();
            // getHeaders returns a copy of every app, not just the shown ones, so each search
            // starts from the full list.
            new AppSearcher(apps.getHeaders()).doSearch(query, callbacks);
        }
    }
}
