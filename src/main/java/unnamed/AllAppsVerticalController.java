/*
 * Binds the all-apps RecyclerView to an AppsAdapter through an AllAppsGridAdapter laid out by a
 * GridLayoutManager. setContentView() must run first, because the other view methods use
 * recyclerView or layoutManager, which stay null until then. Changes in the app list rebuild the
 * grid through the adapter's change listener, and dragging the list hides the soft keyboard when
 * the listener asks for it.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;
import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsGridAdapter;
import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsRecyclerView;

/** Drives the vertical drawer (the default): all apps in one scrolling grid with section names. */
public final class AllAppsVerticalController extends AppListController {
    private final Launcher launcher;
    private final AllAppsContainerView containerView;
    private AllAppsRecyclerView recyclerView;
    private GridLayoutManager layoutManager;

    public AllAppsVerticalController(Context context, AllAppsContainerView containerView) {
        this.launcher = Launcher.getLauncher(context);
        this.containerView = containerView;
        // adapter is an inherited field; the grid built in setContentView() reads it.
        this.adapter = new AppsAdapter();
    }

    @Override
    public void setContentView(View view) {
        recyclerView = (AllAppsRecyclerView) view;
        final AllAppsGridAdapter grid = new AllAppsGridAdapter(adapter, AppsLoader.getInstance(launcher),
                containerView, containerView);
        // The device profile's span count is clamped to at least one column, since
        // GridLayoutManager rejects a span count below one.
        layoutManager = new GridLayoutManager(launcher, Math.max(1, launcher.deviceProfile.spanCount));
        // The grid's lookup decides each item's span width against this layout manager.
        layoutManager.setSpanSizeLookup(grid.spanSizeLookup(layoutManager));
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(grid);
        adapter.setChangeListener(new Runnable() {
            @Override
            public void run() {
                grid.rebuild();
            }
        });
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView rv, int state) {
                // Only the start of a drag hides the keyboard, not a fling or settling, and
                // listener may be null.
                if (state == RecyclerView.SCROLL_STATE_DRAGGING && listener != null && listener.shouldHideKeyboard()) {
                    InputMethodManager imm = (InputMethodManager) launcher.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(rv.getWindowToken(), 0);
                }
            }
        });
        // Builds the first rows now rather than waiting for a change event.
        grid.rebuild();
    }

    @Override
    void layoutChanged(CleanCenterLayout layout) {
        // Both values are stored as given; only the layout manager's span count is clamped, so 0
        // becomes 1.
        targetWidth = layout.extraColumns;
        targetHeight = layout.spanCount;
        layoutManager.setSpanCount(Math.max(1, layout.spanCount));
    }

    @Override
    public void setBottomPadding(int padding) {
        recyclerView.setPadding(recyclerView.getPaddingLeft(), recyclerView.getPaddingTop(),
                recyclerView.getPaddingRight(), padding);
    }

    @Override
    public void setBounds(Rect bounds) {
        // Only the horizontal insets change; top and bottom padding are kept.
        recyclerView.setPadding(bounds.left, recyclerView.getPaddingTop(), bounds.right, recyclerView.getPaddingBottom());
    }

    @Override
    public void resetPosition() {
        recyclerView.scrollToPosition(0);
    }

    @Override
    public void requestFocusIf(boolean hasFocus) {
        if (hasFocus) {
            recyclerView.requestFocus();
        }
    }

    @Override
    public void onVisibilityChanged(boolean hidden) {
        if (hidden) {
            // Hiding goes through a static call on AppsAdapter, while showing goes through this
            // controller's instance.
            AppsAdapter.onHidden(0);
        } else {
            adapter.onShown();
        }
    }
}
