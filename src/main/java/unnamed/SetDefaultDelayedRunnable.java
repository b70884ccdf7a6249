/*
 * Posted 500 ms after SetDefaultCheckRunnable finds the launcher is not default. It shows the
 * set-as-default warning on the launcher reached through that parent.
 */
package unnamed;

final class SetDefaultDelayedRunnable
        implements Runnable {
    final SetDefaultCheckRunnable parent;

    SetDefaultDelayedRunnable(SetDefaultCheckRunnable paramSetDefaultCheckRunnable) {
        this.parent = paramSetDefaultCheckRunnable;
    }

    public final void run() {
        Launcher launcher = this.parent.launcher;
        SetAsHomeManager.SetAsHomeState state = SetAsHomeManager.SetAsHomeState.OPENING;
        launcher.showSetAsDefaultWarning();
    }
}
