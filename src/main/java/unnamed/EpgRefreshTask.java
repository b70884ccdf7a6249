/*
 * Stateless singleton Runnable; each run calls EpgManager.refresh, so the same instance can be
 * posted again and again.
 */
package unnamed;

public final class EpgRefreshTask implements Runnable {
    private static final EpgRefreshTask INSTANCE = new EpgRefreshTask();

    private EpgRefreshTask() {
    }

    public static Runnable getInstance() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        EpgManager.refresh();
    }
}
