/*
 * Captures a paged view and one of its listeners so the static AllAppsPagedView.notifyListener can
 * run later as a plain Runnable. Both arguments are fixed at creation, and create is the only way
 * to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

public final class PagedViewListenerRunnable
  implements Runnable
{
  private final AllAppsPagedView.PagedViewListener listener;
  private final AllAppsPagedView pagedView;

  private PagedViewListenerRunnable(AllAppsPagedView pagedView, AllAppsPagedView.PagedViewListener listener)
  {
    this.pagedView = pagedView;
    this.listener = listener;
  }

  public static Runnable create(AllAppsPagedView pagedView, AllAppsPagedView.PagedViewListener listener)
  {
    return new PagedViewListenerRunnable(pagedView, listener);
  }

  @Override
  public final void run()
  {
    AllAppsPagedView.notifyListener(this.pagedView, this.listener);
  }
}
