package unnamed;

import android.text.TextUtils;

/**
 * How this device's "choose a home app" flow behaves, worked out once by SetAsHomeLogger and
 * kept in cachedType (0 until then).
 */
public final class LauncherResolver {
    public static final class Type {
        public static final int SELECT_LAUNCHER = 1;
        public static final int TAP_ALWAYS = 2;
        public static final int TWO_STEPS = 3;
        public static final int TWO_STEPS_REVERSE = 4;

        private Type() {
        }
    }

    /**
     * One of the Type constants once worked out; 0 means not worked out yet.
     */
    public static int cachedType;

    private LauncherResolver() {
    }

    /** The package of the chosen home app, or null when none is chosen (the system chooser answers). */
    public static String getDefaultLauncherPackage() {
        String pkg = DisplayUtils.getDefaultLauncher();
        // "android" is the system chooser's package, so it counts as no chosen home app, just as
        // an empty result does.
        return TextUtils.isEmpty(pkg) || "android".equals(pkg) ? null : pkg;
    }
}
