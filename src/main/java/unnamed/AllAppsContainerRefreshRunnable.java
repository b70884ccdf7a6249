/*
 * Captures one container so the static AllAppsContainerView.resetSearchView can run on it later as
 * a plain Runnable. The private constructor leaves create as the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;

public final class AllAppsContainerRefreshRunnable
  implements Runnable
{
  private final AllAppsContainerView container;

  private AllAppsContainerRefreshRunnable(AllAppsContainerView container)
  {
    this.container = container;
  }

  public static Runnable create(AllAppsContainerView container)
  {
    return new AllAppsContainerRefreshRunnable(container);
  }

  @Override
  public final void run()
  {
    AllAppsContainerView.resetSearchView(this.container);
  }
}
