/*
 * Comparator adapter that casts both arguments to ItemData and leaves the ordering to
 * DesktopSettingsActivity.compareIconPacks, which also receives the wrapped delegate comparator.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.settings.DesktopSettingsActivity;

import java.util.Comparator;

public final class DesktopSettingsComparator implements Comparator {
    private final Comparator delegate;

    private DesktopSettingsComparator(Comparator delegate) {
        this.delegate = delegate;
    }

    public static Comparator create(Comparator delegate) {
        return new DesktopSettingsComparator(delegate);
    }

    /**
     * An argument that is not an ItemData makes the cast throw ClassCastException.
     */
    public final int compare(Object first, Object second) {
        return DesktopSettingsActivity.compareIconPacks(delegate, ((ItemData) first), ((ItemData) second));
    }
}
