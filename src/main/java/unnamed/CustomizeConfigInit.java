package unnamed;

/**
 * Start-up task "CustomizeConfig": reads the customize (theme campaign) config. Stateless, so one instance serves every caller.
 */
public final class CustomizeConfigInit implements Runnable {
    /**
     * Shared by every caller.
     */
    private static final CustomizeConfigInit INSTANCE = new CustomizeConfigInit();

    private CustomizeConfigInit() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Each run calls refresh again; repeated runs are not prevented.
        ThemeConfigRefresher.refresh();
    }
}
