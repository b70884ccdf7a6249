package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;

/**
 * Shared, stateless listener. Every click goes to AllAppsPagedView.onPrimaryAdClick, and the ad
 * argument is ignored.
 */
public final class PrimaryAdClickListener
  implements NativeAdAdapter2.ClickListener
{
  private static final PrimaryAdClickListener instance = new PrimaryAdClickListener();

  private PrimaryAdClickListener()
  {
  }

  public static NativeAdAdapter2.ClickListener getInstance()
  {
    return instance;
  }

  @Override
  public final void onClick(CachedAd ad)
  {
    AllAppsPagedView.onPrimaryAdClick();
  }
}
