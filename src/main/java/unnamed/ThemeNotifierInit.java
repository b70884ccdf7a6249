package unnamed;

/**
 * Start-up task "InstantiateThemeNotifier": creates the theme change notifier. Stateless, so one instance serves every caller.
 */
public final class ThemeNotifierInit implements Runnable {
    private static final ThemeNotifierInit INSTANCE = new ThemeNotifierInit();

    private ThemeNotifierInit() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public void run() {
        // Creating the singleton is enough; the package receiver is registered with the first
        // callback.
        ThemeObserver.get(AppContextProvider.getContext());
    }
}
