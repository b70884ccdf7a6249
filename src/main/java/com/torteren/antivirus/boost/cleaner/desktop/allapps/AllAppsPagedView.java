/*
 * Shows one page of the model's shown apps at a time, with the grid's columns and rows taken from
 * the launcher's device profile. A gesture detector sees every touch; a fling that is more
 * horizontal than vertical moves one page, and any other fling goes to the state listener as slide
 * up or down. setApps must be called first, since paging and binding read the model and its
 * loader. A page change rebinds the icons and, if the page differs, posts a notice to the page
 * listener. The static helpers log ad clicks by position and drive a reveal flash button.
 */
package com.torteren.antivirus.boost.cleaner.desktop.allapps;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.GridLayout;

import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

import java.util.List;

import unnamed.Analytics;
import unnamed.AppsModel;
import unnamed.CleanCenterLayout;
import unnamed.Launcher;
import unnamed.PagedViewListenerRunnable;
import unnamed.RiskItem;

/**
 * The paged drawer: the apps a page at a time in a grid of the desktop's size; a sideways fling
 * turns the page, an upward or downward one is the drawer's slide up or down.
 */
public class AllAppsPagedView extends GridLayout {
    /** Told of the page shown once it has changed. */
    public interface PagedViewListener {
        void onPageChanged(int page);
    }

    /** Told of vertical flings. */
    public interface PagedViewStateListener {
        void onSlideUp();

        void onSlideDown();
    }

    private AllAppsContainerView containerView;
    private AllAppsRecyclerView.Callbacks launchListener;
    private PagedViewStateListener stateListener;
    public PagedViewListener pageListener;
    private AppsModel model;
    private GestureDetector.OnGestureListener gestureListener;
    private final GestureDetector detector;
    private int currentPage;

    public AllAppsPagedView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Scrolls go to the drawer's gesture listener when one is set; flings are handled here and
        // always reported as consumed.
        detector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float dx, float dy) {
                return gestureListener != null && gestureListener.onScroll(e1, e2, dx, dy);
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float vx, float vy) {
                if (Math.abs(vx) > Math.abs(vy)) {
                    // A negative x velocity is a leftward fling and goes to the next page;
                    // setCurrentPage clamps the result, so flinging past either end stays on the
                    // edge page.
                    setCurrentPage(currentPage + (vx < 0 ? 1 : -1));
                } else if (stateListener != null) {
                    if (vy < 0) {
                        stateListener.onSlideUp();
                    } else {
                        stateListener.onSlideDown();
                    }
                }
                return true;
            }
        });
    }

    public void setAllAppsContainerView(AllAppsContainerView containerView) {
        this.containerView = containerView;
    }

    public void setOnLaunchSearchResultListener(AllAppsRecyclerView.Callbacks listener) {
        launchListener = listener;
    }

    public void setOnStateChangeListener(PagedViewStateListener listener) {
        stateListener = listener;
    }

    public void setAllAppsGestureListener(GestureDetector.OnGestureListener listener) {
        gestureListener = listener;
    }

    public void setApps(AppsModel model) {
        this.model = model;
        model.setChangeListener(new Runnable() {
            @Override
            public void run() {
                // When the model changes, the same page is bound again, and clamped if the list
                // shrank below it.
                setCurrentPage(currentPage);
            }
        });
    }

    private int pageSize() {
        CleanCenterLayout dp = Launcher.getLauncher(getContext()).deviceProfile;
        // Both factors are at least 1, so the page size is never zero and the division in
        // getPageCount is always defined.
        return Math.max(1, dp.spanCount) * Math.max(1, dp.maxRows);
    }

    public int getPageCount() {
        int size = model == null ? 0 : model.getShownItems().size();
        // Rounds up: with a page of 4 columns by 5 rows (20) and 41 apps, (41 + 19) / 20 = 3
        // pages; with no apps or no model there is still 1 page.
        return Math.max(1, (size + pageSize() - 1) / pageSize());
    }

    public void setCurrentPage(int page) {
        // Clamped to 0 through getPageCount() - 1; asking for page 5 of 3 gives page 2.
        int target = Math.max(0, Math.min(page, getPageCount() - 1));
        boolean changed = target != currentPage;
        currentPage = target;
        bindPage();
        if (changed && pageListener != null) {
            // The notice is posted, so the listener runs after this call and reads currentPage
            // then, not the value passed in.
            post(PagedViewListenerRunnable.create(this, pageListener));
        }
    }

    /** The icons of the page shown. */
    private void bindPage() {
        removeAllViews();
        if (model == null || model.loader == null) {
            return;
        }
        // Columns follow the profile's span count at bind time, at least one.
        setColumnCount(Math.max(1, Launcher.getLauncher(getContext()).deviceProfile.spanCount));
        List<RiskItem> items = model.getShownItems();
        int size = pageSize();
        Runnable onLaunched = new Runnable() {
            @Override
            public void run() {
                if (model.isFiltered() && launchListener != null) {
                    launchListener.scheduleRefresh();
                }
            }
        };
        // Page p shows the items from p * size up to the end of the list or (p + 1) * size; with
        // size 20, page 2 of 41 apps shows only index 40.
        for (int i = currentPage * size; i < Math.min(items.size(), (currentPage + 1) * size); i++) {
            addView(model.loader.createIcon(items.get(i), this, containerView, onLaunched));
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The detector sees touches on the way to the icons, but returning false leaves each touch
        // with the icon under it, so taps and long-presses still work.
        detector.onTouchEvent(ev);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        // Touches the icons do not consume reach here; the detector gets the first chance, then
        // the GridLayout.
        return detector.onTouchEvent(ev) || super.onTouchEvent(ev);
    }

    public static void notifyListener(AllAppsPagedView view, PagedViewListener listener) {
        listener.onPageChanged(view.currentPage);
    }

    public static void onPrimaryAdClick() {
        // The three ad handlers log the same event and differ only in the position value, "1" to
        // "3".
        Analytics.logEvent("AppDrawer_Ad_Clicked", "position", "1");
    }

    public static void onSecondaryAdClick() {
        Analytics.logEvent("AppDrawer_Ad_Clicked", "position", "2");
    }

    public static void onTertiaryAdClick() {
        Analytics.logEvent("AppDrawer_Ad_Clicked", "position", "3");
    }

    public static void startRevealFlash(RevealFlashButton button) {
        button.flash();
    }

    public static void stopRevealFlash(RevealFlashButton button) {
        button.animate().cancel();
    }

    public static void resetRevealFlash(RevealFlashButton button) {
        // Besides stopping the animation, the button's alpha goes back to fully opaque.
        button.animate().cancel();
        button.setAlpha(1f);
    }
}
