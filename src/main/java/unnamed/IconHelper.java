package unnamed;

/**
 * A desktop icon of one of the app's own features (the app list, boost, ...), named by its type.
 * Such items have item type 6.
 */
public class IconHelper extends ShortcutInfo2 {
    public static final int ITEM_TYPE_FEATURE = 6;
    public String type;

    /** The daily badge of the themes icon while the theme store was never opened. */
    public static BadgeInfo createFirstBadge() {
        return BadgeInfo.create(null, "1");
    }

    /** The daily badge of the themes icon while a theme campaign runs. */
    public static BadgeInfo createSecondBadge() {
        return BadgeInfo.create(null, "New");
    }

    public IconHelper(String type) {
        this.type = type;
        this.itemType = ITEM_TYPE_FEATURE;
    }
}
