/*
 * Captures one container so the static AllAppsContainerView.maybeShowInterstitial can run on it
 * later as a plain Runnable. The private constructor leaves create as the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsContainerView;

public final class AllAppsContainerUpdateRunnable
  implements Runnable
{
  private final AllAppsContainerView container;

  private AllAppsContainerUpdateRunnable(AllAppsContainerView container)
  {
    this.container = container;
  }

  public static Runnable create(AllAppsContainerView container)
  {
    return new AllAppsContainerUpdateRunnable(container);
  }

  @Override
  public final void run()
  {
    AllAppsContainerView.maybeShowInterstitial(this.container);
  }
}
