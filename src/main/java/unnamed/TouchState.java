/*
 * Holds touch bookkeeping for one launcher: two flags and two counters, all starting at false or
 * 0.
 */
package unnamed;

public final class TouchState {
    final Launcher launcher;
    private boolean flag;
    private boolean active;
    private int count;
    private int index;

    public TouchState(Launcher paramLauncher) {
        this.launcher = paramLauncher;
        this.flag = false;
        this.active = false;
        this.count = 0;
        this.index = 0;
    }
}
