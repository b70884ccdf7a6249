package unnamed;

/**
 * The layer over the home screen that guides take. While a guide's event runs, the desktop takes
 * no drags; setActive(true) gives it back.
 */
public final class OverlayController {
    private final Launcher launcher;

    OverlayController(Launcher launcher) {
        this.launcher = launcher;
    }

    /** Passes the event on to its listeners; the desktop stays still until setActive(true). */
    public void dispatchEvent(String event) {
        // Drag goes off before posting, so listeners that run at once already find the desktop
        // still.
        launcher.isDragEnabled = false;
        EventBus.post(event);
    }

    public void setActive(boolean active) {
        launcher.isDragEnabled = active;
    }
}
