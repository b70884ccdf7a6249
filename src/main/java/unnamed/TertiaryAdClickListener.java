/*
 * Shared, stateless click listener. Any ad click calls the static
 * AllAppsPagedView.onTertiaryAdClick without looking at which ad was clicked, and getInstance
 * always returns the one instance.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

public final class TertiaryAdClickListener
  implements BaseNativeAd.ClickListener
{
  private static final TertiaryAdClickListener instance = new TertiaryAdClickListener();

  private TertiaryAdClickListener()
  {
  }

  public static BaseNativeAd.ClickListener getInstance()
  {
    return instance;
  }

  @Override
  public final void onClick(CachedAd ad)
  {
    AllAppsPagedView.onTertiaryAdClick();
  }
}
