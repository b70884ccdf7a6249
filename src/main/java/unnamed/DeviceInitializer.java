package unnamed;

/**
 * Runs in every process: creates the screen state monitor on the main thread, whose handler
 * binds to the looper of its first caller.
 */
public final class DeviceInitializer {
    private DeviceInitializer() {
    }

    public static void init() {
        // The first call must happen on the main thread, because the first caller fixes the
        // handler's looper.
        ScreenStateMonitor.getInstance();
    }
}
