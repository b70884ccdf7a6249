/*
 * Captures a workspace and a shortcut so the static Workspace.updateItem can run later as a plain
 * Runnable. Both arguments are fixed when create is called.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class ItemInfoRunnable
  implements Runnable
{
  private final DesktopShortcut info;
  private final Workspace workspace;

  private ItemInfoRunnable(Workspace workspace, DesktopShortcut info)
  {
    this.workspace = workspace;
    this.info = info;
  }

  public static Runnable create(Workspace workspace, DesktopShortcut info)
  {
    return new ItemInfoRunnable(workspace, info);
  }

  @Override
  public final void run()
  {
    Workspace.updateItem(this.workspace, this.info);
  }
}
