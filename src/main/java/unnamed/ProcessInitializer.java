package unnamed;

/**
 * Runs in every process before its tasks: takes the install/upgrade snapshot that start-up tasks
 * read through ChannelChecker.
 */
public final class ProcessInitializer {
    private ProcessInitializer() {
    }

    public static void init() {
        // Must run before any start-up task reads ChannelChecker.
        ChannelChecker.snapshot();
    }
}
