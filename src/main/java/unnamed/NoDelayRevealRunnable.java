/*
 * Calls the launcher's scheduleRevealAfterDelay with false and a delay argument of 0 when run.
 */
package unnamed;

final class NoDelayRevealRunnable
        implements Runnable {
    final Launcher launcher;

    NoDelayRevealRunnable(Launcher paramLauncher) {
        this.launcher = paramLauncher;
    }

    public final void run() {
        this.launcher.scheduleRevealAfterDelay(false, 0);
    }
}
