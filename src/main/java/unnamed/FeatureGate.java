package unnamed;

/**
 * A switch that, while active, holds back the locker and smart-protection launches and the
 * menus' disable clicks. Starting the charging mode turns it off.
 */
public final class FeatureGate {
    /**
     * Volatile, so a change made on one thread is seen by others at once.
     */
    private static volatile boolean active;

    private FeatureGate() {
    }

    public static void setActive(boolean value) {
        active = value;
    }

    /**
     * isBlocked and isEnabled return the same flag.
     */
    public static boolean isBlocked() {
        return active;
    }

    public static boolean isEnabled() {
        return active;
    }
}
