package unnamed;

/**
 * Start-up task "RegisterNetworkReceiver": creating the connectivity monitor registers its connectivity and screen receiver. Stateless, so one instance serves every caller.
 */
public final class NetworkReceiverTask implements Runnable {
    private static final NetworkReceiverTask INSTANCE = new NetworkReceiverTask();

    private NetworkReceiverTask() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // The returned monitor is not kept; the call matters only for what creating it registers.
        ConnectivityMonitor.getInstance();
    }
}
