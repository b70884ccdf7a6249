/*
 * Hosts the search screen as a view state over the workspace. onStart inflates a fresh
 * SearchLayout in place of earlier children and hands it the parameters, show reveals it, and
 * onFinish hides it and returns to the workspace. After that transition, the runnable drops the
 * layout if onDetach cleared mLayoutShown and sends the search gift broadcast if isOverlay was
 * called. onStart resets the gift flag.
 */
package com.torteren.antivirus.boost.cleaner.desktop.search;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.R;
import com.torteren.antivirus.boost.cleaner.ad.InterstitialGiftBroadcastReceiver;

import java.util.Map;

import unnamed.ActivityUtils;
import unnamed.Launcher;
import unnamed.OverlayView;
import unnamed.ViewState;

public class SearchLayoutContainer extends OverlayView implements ViewState {
    /**
     * Set by onStart and cleared by onDetach. The end-of-transition runnable reads it to decide
     * whether to release the layout.
     */
    private boolean mLayoutShown;
    private boolean mShowGift;

    public SearchLayout searchLayout;

    Launcher host;

    public SearchLayoutContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        host = Launcher.from(context);
    }

    @Override
    public final void onStart(final Map<String, Object> params) {
        mLayoutShown = true;
        removeAllViews();
        // attachToRoot is false, so the new layout is added only by the addView call that follows.
        searchLayout = (SearchLayout) LayoutInflater.from(getContext()).inflate(R.layout.cr, searchLayout, false);
        addView(searchLayout);
        mShowGift = false;
        searchLayout.setParams(params);
    }

    @Override
    public final void show(final boolean animated) {
        setVisibility(View.VISIBLE);
        searchLayout.show();
    }

    @Override
    public final void onAttach() {
        SearchLayout.prepareAttach();
    }

    @Override
    public final void onRestore(final boolean restoreToNewPage) {
        SearchLayout.prepareRestore();
    }

    @Override
    public void setLayoutBottom(Rect bounds) {
        // The top and bottom of the bounds become the padding, and the side padding is zero.
        setPadding(0, bounds.top, 0, bounds.bottom);
    }

    @Override
    public final void onFinish(boolean animated) {
        setVisibility(View.GONE);
        ActivityUtils.setPageState(host, 0);
        searchLayout.hide();
        // When the host is destroyed, the workspace calls are skipped and the runnable never runs,
        // so the layout is kept and no gift is sent.
        if (!host.isDestroyed()) {
            host.workspace.setEnableScroll(true);
            host.showWorkspace(-1, true, new Runnable() {
                @Override
                public void run() {
                    host.animationController.finishTransition(SearchLayoutContainer.this);
                    if (!mLayoutShown) {
                        removeAllViews();
                        searchLayout = null;
                    }
                    if (mShowGift) {
                        InterstitialGiftBroadcastReceiver.sendGift(getContext(),
                                true,
                                InterstitialGiftBroadcastReceiver.GiftType.SEARCH.value);
                    }
                }
            });
        }
    }

    @Override
    public final void onDetach() {
        mLayoutShown = false;
        SearchLayout.prepareDetach();
    }

    @Override
    public final boolean canStackOn(ViewState other) {
        // we always stack this state on null
        return other == null;
    }

    @Override
    public final boolean isOverlay() {
        // Any call marks the gift to be sent when this state next finishes, whatever the search
        // status returned.
        mShowGift = true;
        return searchLayout.isSearchActive();
    }

    @Override
    public String getDescription() {
        return "SearchLayoutContainer";
    }
}
