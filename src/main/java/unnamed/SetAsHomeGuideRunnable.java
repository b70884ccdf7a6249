/*
 * Deferred call that shows the launcher's set-as-home guide through showSetAsHomeGuide.
 */
package unnamed;

final class SetAsHomeGuideRunnable
        implements Runnable {
    final Launcher launcher;

    SetAsHomeGuideRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        this.launcher.showSetAsHomeGuide();
    }
}
