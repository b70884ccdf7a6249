package unnamed;

import android.content.ComponentName;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Keeps the badges of feature icons (by feature type) and of apps (by component) and tells the
 * desktop through "badge_changed" when they change.
 */
public final class BadgeNotifier {
    private static final SparseArray<BadgeInfo> featureBadges = new SparseArray<>();
    private static final Map<ComponentName, Integer> appBadges = new HashMap<>();

    private BadgeNotifier() {
    }

    /**
     * Replaces any badge already held for that type, then announces the change.
     */
    public static synchronized void show(int type, BadgeInfo badgeInfo) {
        featureBadges.put(type, badgeInfo);
        update();
    }

    /** Shows the plain "1" badge on the feature icon of that type. */
    public static void notify(int type) {
        show(type, BadgeInfo.create(null, "1"));
    }

    /**
     * A count of zero or below removes the app's badge instead of storing it.
     */
    public static synchronized void notifyBadge(ComponentName component, int count) {
        if (count > 0) {
            appBadges.put(component, count);
        } else {
            appBadges.remove(component);
        }
        update();
    }

    /** The badge shown on the feature icon of that type; null for none. */
    public static synchronized BadgeInfo getBadge(int type) {
        return featureBadges.get(type);
    }

    /** The unread count shown on the app's icon; 0 for none. */
    public static synchronized int getCount(ComponentName component) {
        // A null component answers 0 without a map lookup.
        Integer count = component == null ? null : appBadges.get(component);
        return count == null ? 0 : count;
    }

    /**
     * The event carries no data, so listeners read the badges again. show and notifyBadge call
     * this while holding the class lock.
     */
    public static void update() {
        EventBus.post("badge_changed");
    }
}
