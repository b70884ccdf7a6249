package unnamed;

/**
 * Start-up task "SetupBoostTip": sets up the tip manager that shows the boost tip. Stateless, so one instance serves every caller.
 */
public final class BoostTipSetupTask implements Runnable {
    private static final BoostTipSetupTask INSTANCE = new BoostTipSetupTask();

    private BoostTipSetupTask() {
    }

    /**
     * The same instance every call, so callers can compare or drop duplicates by identity.
     */
    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        TipManager.getInstance().init(AppContextProvider.getContext());
    }
}
