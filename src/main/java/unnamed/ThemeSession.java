package unnamed;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The theme applied to one launcher; a new launcher ends the previous session.
 */
public final class ThemeSession {
    private static ThemeSession current;
    private final WeakReference<Launcher> launcher;

    public ThemeSession(Launcher launcher) {
        // Weak, so the session never keeps a launcher alive.
        this.launcher = new WeakReference<>(launcher);
        // Constructing a session makes it current, replacing any earlier one.
        current = this;
    }

    public static ThemeSession get(Context context) {
        return current != null ? current : new ThemeSession(null);
    }

    /** Redraws the launcher's desktop with the theme in use. */
    public void apply() {
        Launcher l = launcher.get();
        if (l != null && !l.isDestroyed() && l.workspace != null) {
            l.workspace.invalidate();
        }
    }

    public void destroy() {
        launcher.clear();
        // Clears current only if it is still this session, so ending an old one keeps the newer.
        if (current == this) {
            current = null;
        }
    }

    public void release() {
        destroy();
    }
}
