package unnamed;

/**
 * End action of the screen manager's shrink: the pages, held still while they shrank, can be
 * scrolled again.
 */
final class ShrinkEndRunnable implements Runnable {
    private final Launcher launcher;

    ShrinkEndRunnable(Launcher launcher) {
        this.launcher = launcher;
    }

    @Override
    public void run() {
        // Without this, the pages stay locked after the shrink ends.
        launcher.workspace.setPageMovingEnabled(true);
    }
}
