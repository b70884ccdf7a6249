package unnamed;

/**
 * The work TimeTickReceiver runs on screen-on ticks: it samples the device readings again, on the
 * background executor.
 */
public final class BackgroundTasks {
    private BackgroundTasks() {
    }

    public static void run() {
        // Handed to the executor rather than run inline, so the screen-on tick does not wait for
        // sampling.
        DelayedExecutor.execute(new Runnable() {
            @Override
            public void run() {
                BoostStats.get().refresh();
            }
        });
    }
}
