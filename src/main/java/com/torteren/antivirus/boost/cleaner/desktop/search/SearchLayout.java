package com.torteren.antivirus.boost.cleaner.desktop.search;

import android.app.SearchManager;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.R;

import unnamed.ActivityNavigator;
import unnamed.AppHolder;
import unnamed.FeatureUsageTimer;
import unnamed.PreferenceStore;

import java.util.Map;

/**
 * The search page (layout cr): a query field whose search action starts a web search. The time
 * the page is in front counts as the "Search" part of the usage log, and its first opening is
 * remembered ("search_opened") so the search bar guide no longer shows.
 */
public class SearchLayout extends LinearLayout implements TextView.OnEditorActionListener {
    /** Extra: the search bar's trending word, shown as the query field's hint. */
    public static final String EXTRA_HINT = "search.hint";
    private EditText input;

    public SearchLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // Set once the layout is inflated; the other instance methods need input to be non-null.
        input = (EditText) findViewById(R.id.search_input);
        input.setOnEditorActionListener(this);
    }

    public void setParams(Map<String, Object> params) {
        // Null params, or a missing or blank hint, keep the layout's own hint. The hint is stored
        // trimmed: " news " becomes "news".
        Object hint = params == null ? null : params.get(EXTRA_HINT);
        if (hint != null && !TextUtils.isEmpty(hint.toString().trim())) {
            input.setHint(hint.toString().trim());
        }
    }

    public void show() {
        input.requestFocus();
    }

    public void hide() {
        input.clearFocus();
        InputMethodManager imm = (InputMethodManager) getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        // Clearing focus alone does not close the soft keyboard, so it is hidden through the
        // field's window token.
        imm.hideSoftInputFromWindow(input.getWindowToken(), 0);
    }

    /** Back first clears a typed query (true); with none it leaves the page (false). */
    public boolean isSearchActive() {
        if (input.length() > 0) {
            input.setText("");
            return true;
        }
        return false;
    }

    @Override
    public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
        // Trimmed, so a query of only spaces counts as empty.
        String query = input.getText().toString().trim();
        // An empty query starts nothing: the hint is only shown.
        if (actionId != EditorInfo.IME_ACTION_SEARCH || query.isEmpty()) {
            // Returning false leaves every other editor action to the default handling.
            return false;
        }
        // The system picks the app that handles ACTION_WEB_SEARCH; the query travels in
        // SearchManager.QUERY.
        Intent intent = new Intent(Intent.ACTION_WEB_SEARCH).putExtra(SearchManager.QUERY, query);
        ActivityNavigator.startActivity(getContext(), intent);
        return true;
    }

    public static void prepareAttach() {
        // This is set on every attach, not only the first. The flag only ever becomes true.
        PreferenceStore.getInstance(AppHolder.defaultPrefs).putBoolean("search_opened", true);
        FeatureUsageTimer.start("Search");
    }

    public static void prepareRestore() {
        // Restore and detach both stop the "Search" timer.
        FeatureUsageTimer.stop("Search");
    }

    public static void prepareDetach() {
        FeatureUsageTimer.stop("Search");
    }
}
