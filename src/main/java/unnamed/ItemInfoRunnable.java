package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

/**
 * Runnable that calls Workspace.updateItem with the workspace and item captured at creation.
 */
public final class ItemInfoRunnable
  implements Runnable
{
  private final ShortcutInfo2 info;
  private final Workspace workspace;

  private ItemInfoRunnable(Workspace workspace, ShortcutInfo2 info)
  {
    this.workspace = workspace;
    this.info = info;
  }

  public static Runnable create(Workspace workspace, ShortcutInfo2 info)
  {
    return new ItemInfoRunnable(workspace, info);
  }

  @Override
  public final void run()
  {
    Workspace.updateItem(this.workspace, this.info);
  }
}
