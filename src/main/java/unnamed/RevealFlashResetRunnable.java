/*
 * Captures a RevealFlashButton so the static AllAppsPagedView.resetRevealFlash can run on it later
 * as a plain Runnable. The private constructor leaves create as the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.allapps.AllAppsPagedView;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

public final class RevealFlashResetRunnable
  implements Runnable
{
  private final RevealFlashButton button;

  private RevealFlashResetRunnable(RevealFlashButton button)
  {
    this.button = button;
  }

  public static Runnable create(RevealFlashButton button)
  {
    return new RevealFlashResetRunnable(button);
  }

  @Override
  public final void run()
  {
    AllAppsPagedView.resetRevealFlash(this.button);
  }
}
