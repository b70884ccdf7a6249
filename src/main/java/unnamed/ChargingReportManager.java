package unnamed;

/**
 * Holds the charging report's config and listener; the report reads them when charging starts.
 */
public final class ChargingReportManager {
    /**
     * Created eagerly with the class, so getInstance never returns null.
     */
    private static final ChargingReportManager INSTANCE = new ChargingReportManager();

    /**
     * Null until init; canShow is false until then.
     */
    private ChargingReportConfig config;
    private ChargingReportListener listener;

    private ChargingReportManager() {
    }

    public static ChargingReportManager getInstance() {
        return INSTANCE;
    }

    public synchronized void init(ChargingReportConfig config) {
        this.config = config;
    }

    public synchronized void setListener(ChargingReportListener listener) {
        this.listener = listener;
    }

    public synchronized ChargingReportConfig getConfig() {
        return config;
    }

    /** A report may show when configured visible and the install protection has passed. */
    public synchronized boolean canShow(long now) {
        // E.g. installTime 1000 and protectionMillis 3600000 allow a report from now = 3601000 on.
        return config != null && config.visible && now - config.installTime >= config.protectionMillis;
    }
}
