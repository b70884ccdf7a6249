/*
 * Shared, stateless click listener. Any ad click calls the static
 * AllAppsPagedView.onPrimaryAdClick without looking at which ad was clicked, and getInstance
 * always returns the one instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

public final class PrimaryAdClickListener
  implements BaseNativeAd.ClickListener
{
  private static final PrimaryAdClickListener instance = new PrimaryAdClickListener();

  private PrimaryAdClickListener()
  {
  }

  public static BaseNativeAd.ClickListener getInstance()
  {
    return instance;
  }

  @Override
  public final void onClick(CachedAd ad)
  {
    AllAppsPagedView.onPrimaryAdClick();
  }
}
