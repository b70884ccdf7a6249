/*
 * Calls scheduleRevealAfterDelay with a delay argument of 300. The boolean is true whenever the
 * stored int is nonzero, so 1 or -1 gives true and 0 gives false.
 */
package unnamed;

final class RevealRunnable
        implements Runnable {
    final Launcher launcher;
    final int flag;

    RevealRunnable(Launcher paramLauncher, int paramInt) {
        this.launcher = paramLauncher;
        this.flag = paramInt;
    }

    public final void run() {
        this.launcher.scheduleRevealAfterDelay(this.flag != 0, 300);
    }
}
