package unnamed;

/**
 * Names of the home screen events the launcher's overlay passes on through EventBus.
 */
public final class LauncherEventType {
    private LauncherEventType() {
    }

    public static final class APP_DRAWER {
        /**
         * Subscribers match on this exact string, so changing it breaks every listener.
         */
        public static final String OPEN = "launcher_app_drawer_open";

        private APP_DRAWER() {
        }
    }
}
