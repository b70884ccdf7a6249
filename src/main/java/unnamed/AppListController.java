/*
 * Base for list controllers that keep an AppsAdapter and pass app, header and trailer changes to
 * it. Subclasses supply the view, positioning and layout handling, and they must set adapter
 * before any method here runs.
 */
package unnamed;

import android.graphics.Rect;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class AppListController
{
  protected AppsAdapter adapter;
  protected AppsListener listener;
  /**
   * These are compared in updateLayout but never assigned in this class, so they stay 0 unless a
   * subclass sets them.
   */
  protected int targetWidth;
  protected int targetHeight;

  public final void setApps(List<AppInfo> list)
  {
    this.adapter.setApps(list);
  }

  public final void updateLayout(CleanCenterLayout layout)
  {
    // layoutChanged runs only when extraColumns or spanCount differ from the stored targets. The
    // adapter is refreshed either way.
    if (this.targetWidth != layout.extraColumns || this.targetHeight != layout.spanCount)
    {
      layoutChanged(layout);
    }
    this.adapter.refresh();
  }

  public void onVisibilityChanged(boolean hidden)
  {
  }

  public final void onFocusChanged(boolean hasFocus)
  {
    if (hasFocus)
    {
      // On gaining focus the two adapter steps run in this order. Losing focus does nothing.
      this.adapter.prepareFocus();
      this.adapter.applyFocus();
    }
  }

  public void clearApps()
  {
    this.adapter.setApps(new ArrayList<AppInfo>(0));
  }

  public void setSearchResults(String query, ArrayList<AppInfo> results)
  {
    this.adapter.setApps(results);
  }

  public void clearSearchResults()
  {
    // This passes null, unlike clearApps, which passes an empty list with capacity 0.
    this.adapter.setApps((ArrayList) null);
  }

  public void onApplyChanges()
  {
    this.adapter.applyChanges();
  }

  public final void addTrailers(List<RiskItem> list)
  {
    this.adapter.addTrailers(list);
  }

  /**
   * Replaces the apps first and then appends the extras as trailers.
   */
  public final void setAppsAndExtras(List<AppInfo> apps, List<RiskItem> extras)
  {
    AppsAdapter adapter = this.adapter;
    adapter.setApps(apps);
    adapter.addTrailers(extras);
  }

  public final void addHeaders(List<RiskItem> list)
  {
    adapter.addHeaders(list);
  }

  public final void setHeaders(List<RiskItem> list)
  {
    adapter.setHeaders(list);
  }

  public final void removeHeaders(List<RiskItem> list)
  {
    adapter.removeHeaders(list);
  }

  public final List<RiskItem> getHeaders()
  {
    return adapter.getHeaders();
  }

  abstract void layoutChanged(CleanCenterLayout layout);

  public final List<AppInfo> getApps()
  {
    return this.adapter.apps;
  }

  public abstract void setBottomPadding(int padding);

  public abstract void setBounds(Rect bounds);

  public final AppsAdapter getAdapter()
  {
    return this.adapter;
  }

  public abstract void resetPosition();

  public final void setCallback(AppsListener listener)
  {
    this.listener = listener;
  }

  public abstract void setContentView(View view);

  public abstract void requestFocusIf(boolean hasFocus);
}
