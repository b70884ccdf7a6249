package unnamed;

/** Makes the task that applies a theme session. */
public final class ThemeTaskFactory {
    private ThemeTaskFactory() {
    }

    public static Runnable create(final ThemeSession session) {
        return new Runnable() {
            @Override
            public void run() {
                // apply does nothing once the session's launcher is gone or destroyed.
                session.apply();
            }
        };
    }
}
