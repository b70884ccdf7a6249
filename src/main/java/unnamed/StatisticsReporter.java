package unnamed;

/**
 * Keeps the usage statistics when the launcher goes away.
 */
public final class StatisticsReporter {
    private StatisticsReporter() {
    }

    /** Saves the usage time counted so far, so it is not lost if the process ends next. */
    public static void onLauncherDestroyed() {
        FeatureUsageTimer.flush();
    }
}
