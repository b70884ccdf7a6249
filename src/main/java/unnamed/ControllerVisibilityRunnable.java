/*
 * Carries a visibility change into a posted task. When it runs, the visible case calls onShown on
 * the controller's adapter, and the hidden case calls the static AppsAdapter.onHidden with 1.
 */
package unnamed;

final class ControllerVisibilityRunnable
  implements Runnable
{
  private final AllAppsPagedController controller;
  private final boolean visible;

  private ControllerVisibilityRunnable(AllAppsPagedController controller, boolean visible)
  {
    this.controller = controller;
    this.visible = visible;
  }

  public static Runnable create(AllAppsPagedController controller, boolean visible)
  {
    return new ControllerVisibilityRunnable(controller, visible);
  }

  @Override
  public final void run()
  {
    if (this.visible)
    {
      this.controller.adapter.onShown();
    }
    else
    {
      AppsAdapter.onHidden(1);
    }
  }
}
