/*
 * Captures a workspace, a follow-up Runnable and a cell layout callback so the static
 * Workspace.runCellTask can run later with all three. The fields are fixed at creation, and create
 * is the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.CellLayout;
import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class WorkspaceCellRunnable
  implements Runnable
{
  private final CellLayout.CellLayoutCallback cellInfo;
  private final Runnable runnable;
  private final Workspace workspace;

  private WorkspaceCellRunnable(Workspace workspace, Runnable runnable, CellLayout.CellLayoutCallback cellInfo)
  {
    this.workspace = workspace;
    this.runnable = runnable;
    this.cellInfo = cellInfo;
  }

  public static Runnable create(Workspace workspace, Runnable runnable, CellLayout.CellLayoutCallback cellInfo)
  {
    return new WorkspaceCellRunnable(workspace, runnable, cellInfo);
  }

  @Override
  public final void run()
  {
    Workspace.runCellTask(this.workspace, this.runnable, this.cellInfo);
  }
}
