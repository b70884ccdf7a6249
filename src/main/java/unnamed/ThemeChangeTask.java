package unnamed;

/**
 * Runs once, the first time the user changes the theme: records that event.
 */
public final class ThemeChangeTask implements Runnable {
    private ThemeChangeTask() {
    }

    public static Runnable create() {
        return new ThemeChangeTask();
    }

    @Override
    public void run() {
        // Only tracks the event; nothing here stops a second run.
        Analytics.track("IconPack_Changed_Theme_User");
    }
}
