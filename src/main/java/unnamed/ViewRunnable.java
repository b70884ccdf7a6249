/*
 * Captures a view so the static Workspace.onViewReady can run on it later as a plain Runnable.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.Workspace;

public final class ViewRunnable
  implements Runnable
{
  private final View view;

  private ViewRunnable(View view)
  {
    this.view = view;
  }

  public static Runnable create(View view)
  {
    return new ViewRunnable(view);
  }

  @Override
  public final void run()
  {
    Workspace.onViewReady(this.view);
  }
}
