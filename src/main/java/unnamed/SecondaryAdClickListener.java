/*
 * Shared, stateless click listener. Any ad click calls the static
 * AllAppsPagedView.onSecondaryAdClick without looking at which ad was clicked, and getInstance
 * always returns the one instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

public final class SecondaryAdClickListener
  implements BaseNativeAd.ClickListener
{
  private static final SecondaryAdClickListener instance = new SecondaryAdClickListener();

  private SecondaryAdClickListener()
  {
  }

  public static BaseNativeAd.ClickListener getInstance()
  {
    return instance;
  }

  @Override
  public final void onClick(CachedAd ad)
  {
    AllAppsPagedView.onSecondaryAdClick();
  }
}
