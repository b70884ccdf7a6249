package unnamed;

import android.content.ComponentName;

/**
 * A badge on a desktop icon: its target component (null for a feature icon), its text, and
 * whether the user can clear it and whether it stays after a restart.
 */
public final class BadgeInfo {
    public final ComponentName component;
    public final String text;
    /**
     * Clearable by default. sticky stays off until the caller sets it.
     */
    public boolean clearable = true;
    public boolean sticky;

    /**
     * Private, so create is the only constructor. A null component marks a feature icon's badge.
     */
    private BadgeInfo(ComponentName component, String text) {
        this.component = component;
        this.text = text;
    }

    public static BadgeInfo create(ComponentName component, String text) {
        return new BadgeInfo(component, text);
    }
}
