package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsGridAdapter;

/**
 * Shared, stateless filter. Any non-null item that is not an DrawerRowItem makes matches throw a
 * ClassCastException.
 */
public final class AllAppsItemFilter
  implements AppItemFilter
{
  private static final AllAppsItemFilter instance = new AllAppsItemFilter();

  private AllAppsItemFilter()
  {
  }

  public static AppItemFilter getInstance()
  {
    return instance;
  }

  @Override
  public final boolean matches(Object item)
  {
    return AllAppsGridAdapter.isAppItem((DrawerRowItem)item);
  }
}
