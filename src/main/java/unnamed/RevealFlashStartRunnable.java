/*
 * Captures a RevealFlashButton so the static AllAppsPagedView.startRevealFlash can run on it later
 * as a plain Runnable. The private constructor leaves create as the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

public final class RevealFlashStartRunnable
  implements Runnable
{
  private final RevealFlashButton button;

  private RevealFlashStartRunnable(RevealFlashButton button)
  {
    this.button = button;
  }

  public static Runnable create(RevealFlashButton button)
  {
    return new RevealFlashStartRunnable(button);
  }

  @Override
  public final void run()
  {
    AllAppsPagedView.startRevealFlash(this.button);
  }
}
