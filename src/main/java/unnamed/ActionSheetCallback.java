package unnamed;

import android.os.Process;
import android.os.UserHandle;

/**
 * The user (profile) an item belongs to. Items of the same user compare equal.
 */
public final class ActionSheetCallback {
    /**
     * Built once when the class loads; getDefault, getInstance and createDefault all return this
     * same instance.
     */
    private static final ActionSheetCallback DEFAULT = new ActionSheetCallback(Process.myUserHandle());
    public final UserHandle user;

    public ActionSheetCallback(UserHandle user) {
        this.user = user;
    }

    /** The user this process runs as. */
    public static ActionSheetCallback getDefault() {
        return DEFAULT;
    }

    public static ActionSheetCallback getInstance() {
        return DEFAULT;
    }

    public static ActionSheetCallback createDefault() {
        return DEFAULT;
    }

    @Override
    public boolean equals(Object o) {
        // Equality and hash go by the user handle alone, so separate instances for one user match
        // as map keys.
        return o instanceof ActionSheetCallback && user.equals(((ActionSheetCallback) o).user);
    }

    @Override
    public int hashCode() {
        return user.hashCode();
    }
}
