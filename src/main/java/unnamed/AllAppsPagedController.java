/*
 * Drives a paged all-apps view for the container. List operations from the base controller go to
 * an AppsModel, and each call that replaces the list afterwards jumps back to page 0.
 * setContentView must run before any method that touches pagedView. It stores the view and wires
 * the container, this controller and a keyboard-hiding gesture listener into it. Visibility
 * changes are posted to the view's queue.
 */
package unnamed;

import android.content.Context;
import android.graphics.Rect;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;
import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

import java.util.ArrayList;

public final class AllAppsPagedController extends AppListController
  implements AllAppsPagedView.PagedViewStateListener
{
  AllAppsPagedView pagedView;
  private AllAppsContainerView containerView;
  Launcher launcher;

  public AllAppsPagedController(Context ctx, AllAppsContainerView containerView)
  {
    this.launcher = Launcher.getLauncher(ctx);
    this.containerView = containerView;
    // The adapter is an AppsModel from the start, because setContentView and its casts rely on
    // that concrete type.
    this.adapter = new AppsModel();
  }

  @Override
  public final void requestFocusIf(boolean hasFocus)
  {
    if (hasFocus)
    {
      this.pagedView.requestFocus();
    }
  }

  /**
   * Needs no work here, because the base updateLayout refreshes the adapter afterwards anyway.
   */
  @Override
  final void layoutChanged(CleanCenterLayout layout)
  {
  }

  @Override
  public final void setBounds(Rect bounds)
  {
  }

  @Override
  public final void clearApps()
  {
    super.clearApps();
    resetPosition();
  }

  @Override
  public final void setSearchResults(String query, ArrayList<AppInfo> results)
  {
    super.setSearchResults(query, results);
    resetPosition();
  }

  @Override
  public final void clearSearchResults()
  {
    super.clearSearchResults();
    resetPosition();
  }

  /**
   * clearApps, setSearchResults and clearSearchResults all end here, so new content is always
   * shown from its first page.
   */
  @Override
  public final void resetPosition()
  {
    this.pagedView.setCurrentPage(0);
  }

  @Override
  public final void setContentView(View view)
  {
    this.pagedView = ((AllAppsPagedView)view);
    this.pagedView.setAllAppsContainerView(this.containerView);
    this.pagedView.setOnLaunchSearchResultListener(this.containerView);
    this.pagedView.setOnStateChangeListener(this);
    this.pagedView.setApps((AppsModel)this.adapter);
    this.pagedView.setAllAppsGestureListener(new KeyboardHideScrollListener());
    AppsModel model = (AppsModel)this.adapter;
    // The assignment inside the call sets model.pagedView first; the loader is then taken from
    // that view's context.
    model.loader = AppsLoader.getInstance((model.pagedView = (AllAppsPagedView)view).getContext());
  }

  @Override
  public final void setBottomPadding(int padding)
  {
  }

  @Override
  public final void onVisibilityChanged(boolean hidden)
  {
    // The flag is inverted because the runnable takes visibility, not hiddenness. Posting defers
    // the adapter call until the view's queue runs it.
    boolean visible = !hidden;
    this.pagedView.post(ControllerVisibilityRunnable.create(this, visible));
  }

  @Override
  public final void onSlideUp()
  {
    // Skips showing the interstitial while an ad load is still in progress.
    if (!this.containerView.interstitialController.adLoading)
    {
      this.containerView.interstitialController.show();
    }
  }

  @Override
  public final void onSlideDown()
  {
    if (!this.containerView.interstitialController.adLoading)
    {
      boolean searching = this.containerView.searchBarController.isSearchActive();
      if (!searching)
      {
        GiftAdController adController = this.containerView.interstitialController;
      }
    }
  }

  final class KeyboardHideScrollListener extends GestureDetector.SimpleOnGestureListener
  {
    private KeyboardHideScrollListener()
    {
    }

    @Override
    public final boolean onScroll(MotionEvent event1, MotionEvent event2, float distanceX, float distanceY)
    {
      // When the listener asks for it, any scroll closes the soft keyboard for the paged view's
      // window. The scroll itself still goes to the default handling.
      if (AllAppsPagedController.this.listener.shouldHideKeyboard())
      {
        InputMethodManager inputManager = (InputMethodManager)AllAppsPagedController.this.launcher.getSystemService("input_method");
        inputManager.hideSoftInputFromWindow(AllAppsPagedController.this.pagedView.getWindowToken(), 0);
      }
      return super.onScroll(event1, event2, distanceX, distanceY);
    }
  }
}
