/*
 * Captures a workspace, a model and a shortcut so the static Workspace.bindItem can run later as a
 * plain Runnable, with all three arguments fixed at creation.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class ItemInfoAdapterRunnable
  implements Runnable
{
  private final AppModel adapter;
  private final DesktopShortcut info;
  private final Workspace workspace;

  private ItemInfoAdapterRunnable(Workspace workspace, AppModel adapter, DesktopShortcut info)
  {
    this.workspace = workspace;
    this.adapter = adapter;
    this.info = info;
  }

  /**
   * Returns the Runnable interface, so callers see only run.
   */
  public static Runnable create(Workspace workspace, AppModel adapter, DesktopShortcut info)
  {
    return new ItemInfoAdapterRunnable(workspace, adapter, info);
  }

  @Override
  public final void run()
  {
    Workspace.bindItem(this.workspace, this.adapter, this.info);
  }
}
