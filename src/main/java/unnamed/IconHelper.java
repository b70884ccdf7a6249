package unnamed;

import android.content.Context;

import com.torteren.antivirus.boost.cleaner.R;

/**
 * A desktop icon of one of the app's own features (the app list, boost, ...), named by its type.
 * Such items have item type 6.
 */
public class IconHelper extends DesktopShortcut {
    public static final int ITEM_TYPE_FEATURE = 6;
    /** The feature types by number, as the desktop looks its feature icons up (2 wallpaper, 18 lucky, 36 all apps). */
    private static final int[] FEATURE_TYPES = {1, 2, 3, 18, 36};
    /**
     * FEATURE_TYPES, FEATURE_NAMES and FEATURE_TITLES are parallel arrays. A new feature must go
     * in at the same index in all three.
     */
    private static final String[] FEATURE_NAMES = {"theme", "wallpaper", "boost", "lucky", "all.apps"};
    private static final int[] FEATURE_TITLES = {R.string.feature_title_theme, R.string.feature_title_wallpaper,
            R.string.feature_title_boost, R.string.feature_title_lucky, R.string.feature_title_all_apps};

    public String type;
    /** The number of type (see {@link #getItemType}); -1 for a type not known. */
    public int featureType;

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
        // -1 when type is not in FEATURE_NAMES.
        this.featureType = getItemType(type);
        this.itemType = ITEM_TYPE_FEATURE;
    }

    /** The feature of a "feature" component, named by its class name. */
    public static IconHelper forClassName(String className) {
        return new IconHelper(className);
    }

    /** The feature as an app-list entry, under the "feature" package, with its title. */
    public RiskItem createItem() {
        return new RiskItem(getFeatureComponent(), getTitle(AppContextProvider.getContext(), type));
    }

    /** The component the feature stands under: the "feature" package, its type as the class. */
    public android.content.ComponentName getFeatureComponent() {
        return new android.content.ComponentName("feature", type);
    }

    /** The number of the feature named type, or -1. */
    public static int getItemType(String type) {
        // Linear search by index; for example, "boost" is at index 2 and gives 3.
        for (int i = 0; i < FEATURE_NAMES.length; i++) {
            if (FEATURE_NAMES[i].equals(type)) {
                return FEATURE_TYPES[i];
            }
        }
        return -1;
    }

    /** The name of feature number featureType, or "unknown". */
    public static String featureTypeName(int featureType) {
        for (int i = 0; i < FEATURE_TYPES.length; i++) {
            if (FEATURE_TYPES[i] == featureType) {
                return FEATURE_NAMES[i];
            }
        }
        return "unknown";
    }

    /** The name a feature of type is logged under. */
    public static String getFeatureName(String type) {
        // A type that is not known maps to -1, and so to "unknown".
        return featureTypeName(getItemType(type));
    }

    /** The title of the feature icon named type; the type itself for a type not known. */
    public static String getTitle(Context context, String type) {
        for (int i = 0; i < FEATURE_NAMES.length; i++) {
            if (FEATURE_NAMES[i].equals(type)) {
                return context.getString(FEATURE_TITLES[i]);
            }
        }
        return type;
    }

    /** The type of the feature icon whose title is title, as getTitle gives it. */
    public static String typeForTitle(Context context, String title) {
        for (int i = 0; i < FEATURE_NAMES.length; i++) {
            // Titles are compared in the current language, so a title saved under another locale
            // does not match and comes back as it is.
            if (context.getString(FEATURE_TITLES[i]).equals(title)) {
                return FEATURE_NAMES[i];
            }
        }
        // An unmatched title is returned unchanged, just as getTitle returns a type it does not
        // know.
        return title;
    }
}
