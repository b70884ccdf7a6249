package com.torteren.antivirus.boost.cleaner.desktop.allapps;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

/** The vertical drawer's scrolling grid of apps. */
public class AllAppsRecyclerView extends RecyclerView {
    /** The drawer's side: after an app of a search's result starts, the search resets. */
    public interface Callbacks {
        /**
         * The paged drawer calls this only when its list is filtered.
         */
        void scheduleRefresh();
    }

    public AllAppsRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
