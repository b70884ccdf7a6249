package unnamed;

/**
 * Which special look the boost icon has: none (null), or a RAM, battery or CPU temperature prompt.
 * Each change is posted as "boost_icon_changed" so the icon redraws.
 */
public final class BoostIconManager {
    private static final BoostIconManager INSTANCE = new BoostIconManager();
    /** A type a boost tip asked for; while set it takes priority over the device readings. */
    public static BoostType boostListener;
    public BoostType boostType;
    /** Consecutive hot ticks seen before the CPU icon switches. */
    public int counter;

    /** Sets the type a boost tip asks for; null lets the device readings pick the icon again. */
    public static void setType(BoostType type) {
        boostListener = type;
    }

    public static BoostIconManager getInstance() {
        return INSTANCE;
    }

    /** Makes the listener's type the only one shown, dropping any other type first. */
    public void updateListener(BoostType type, boolean show) {
        // A different type shown now is dropped first, so its resume time is stored before the new
        // type shows.
        if (boostType != null && boostType != type) {
            requestType(boostType, false);
        }
        requestType(type, show);
    }

    /**
     * Shows or drops the given type. Returns whether the icon changed. Dropping the shown type
     * stores the resume time, which holds the next special icon back.
     */
    public boolean requestType(BoostType type, boolean show) {
        // Null changes nothing; the icon is cleared by dropping the shown type.
        if (type == null) {
            return false;
        }
        if (show) {
            // Showing the type already shown is no change and posts no refresh.
            if (boostType == type) {
                return false;
            }
            boostType = type;
        } else {
            // Dropping a type that is not shown changes nothing, so a stale drop cannot clear
            // another type's icon.
            if (boostType != type) {
                return false;
            }
            boostType = null;
            PreferenceStore.get(AppHolder.mainPrefs).putLong("special_boost_icon_resume_time", System.currentTimeMillis());
        }
        refresh();
        return true;
    }

    public static void refresh() {
        EventBus.post("boost_icon_changed");
    }
}
