package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsGridAdapter;

/**
 * Shared, stateless filter. Any non-null item that is not an DrawerRowItem makes matches throw a
 * ClassCastException.
 */
public final class AllAppsSectionFilter
  implements AppItemFilter
{
  private static final AllAppsSectionFilter instance = new AllAppsSectionFilter();

  private AllAppsSectionFilter()
  {
  }

  public static AppItemFilter getInstance()
  {
    return instance;
  }

  @Override
  public final boolean matches(Object item)
  {
    return AllAppsGridAdapter.isSectionItem((DrawerRowItem)item);
  }
}
