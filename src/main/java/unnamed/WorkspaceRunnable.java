/*
 * Captures a workspace so the static Workspace.onTouchUp can run on it later as a plain Runnable,
 * for example when posted.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class WorkspaceRunnable
  implements Runnable
{
  private final Workspace workspace;

  private WorkspaceRunnable(Workspace workspace)
  {
    this.workspace = workspace;
  }

  public static Runnable create(Workspace workspace)
  {
    return new WorkspaceRunnable(workspace);
  }

  @Override
  public final void run()
  {
    Workspace.onTouchUp(this.workspace);
  }
}
