/*
 * Keeps launcher icon and label sizing in static state: the chosen IconSize for icons and for
 * fonts and the font-color flags, loaded lazily from preferences and written back when changed,
 * plus layout metrics set by the computeMetrics methods and by setScreenWidth and setScreenHeight.
 * Size getters start from a dp base size, measure how much larger the available space is with
 * computeScaleRatio, turn the chosen step into a factor, and mostly multiply by a display scale
 * from AppSettings. The metric setters must run before the getters that read their fields; until
 * then those fields are 0, the ratio is 0 and growth steps stay at base size.
 */
package unnamed;


public final class IconStyle {
    /**
     * Portrait cell metrics in px, filled by computeMetricsPortrait and read by the icon and label
     * box sizes, the row gap and the start offset.
     */
    private static int iconMaxWidth;
    private static int labelHeight;
    private static int contentHeight;
    /**
     * Lazy caches: null means the preference has not been read yet; setters update them and
     * persist only on change.
     */
    private static IconSize iconSize;
    private static IconSize fontSize;
    private static Integer fontColor;
    private static Boolean reverseColor;
    private static Boolean fixedFontColor;
    public static int workspaceWidth;
    public static int screenWidth;
    public static int screenHeight;
    /**
     * Landscape first-row metrics from computeMetricsLandscape, used by the first sizes, the
     * horizontal gap and the icon scale.
     */
    private static int firstIconWidth;
    private static int firstLabelHeight;
    private static int firstRowHeight;
    /**
     * Compact-row metrics from computeMetricsCompact, used by the second sizes, the vertical gap
     * and the label scale.
     */
    private static int secondIconWidth;
    private static int secondLabelHeight;
    private static int secondRowHeight;
    /**
     * A third of workspaceWidth, set together with it in setScreenWidth.
     */
    private static int thirdIconWidth;
    /**
     * Screen height less padding on both sides, and a third of it, both set by setScreenHeight.
     */
    private static int landscapeContentHeight;
    private static int landscapeIconWidth;
    public final static int DP_1 = DensityUtils.dpToPx(1.0f);
    public final static int PADDING_LARGE = DensityUtils.dpToPx(10.0f);
    public final static int GAP_SMALL = DensityUtils.dpToPx(11.0f);
    public final static int GAP_MEDIUM = DensityUtils.dpToPx(14.0f);
    public final static int OFFSET_SMALL = DensityUtils.dpToPx(3.5f);
    private final static float baseIconSize = ((float) DensityUtils.dpToPx(56.0f));
    private final static float baseLabelSize = ((float) DensityUtils.dpToPx(13.0f));
    private final static float baseFrameSize = ((float) DensityUtils.dpToPx(56.0f));
    private final static float baseLabelHeight = ((float) DensityUtils.dpToPx(12.0f));
    private final static float baseIconSizeSmall = ((float) DensityUtils.dpToPx(51.33f));
    private final static float baseLabelHeightSmall = ((float) DensityUtils.dpToPx(12.0f));
    private final static float baseIconSizeMedium = baseIconSizeSmall;
    private final static float baseLabelSizeMedium = (baseLabelSize * 0.9f);
    private final static int maxGap = DensityUtils.dpToPx(10.0f);
    /**
     * Returned only by getPadding; the metric methods use a local padding from getDefaultPadding
     * instead.
     */
    private static int padding = DensityUtils.dpToPx(6.67f);

    /**
     * Saves the ordinal, so the order of IconSize constants is the stored format; setting the
     * current size writes nothing.
     */
    public static void setIconSize(IconSize value) {
        if (iconSize != value) {
            iconSize = value;
            AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).putInt("icon.size.settings", value.ordinal());
        }
    }

    public static IconSize getIconSize() {
        if (iconSize == null) {
            // An absent key gives NORMAL; a stored number outside the enum range throws
            // ArrayIndexOutOfBoundsException.
            iconSize = IconSize.values()[AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).getInt("icon.size.settings", IconSize.NORMAL.ordinal())];
        }
        return iconSize;
    }

    public static void applyFontColorSetting() {
        int fontColor;
        // Codes 0, 2, 3 and 4 pick fixed colors, and the default 1 picks -1. Any other value is
        // already a color and is kept. No change timestamp is written.
        int storedValue = AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).getInt("icon.font.color.settings", 1);
        switch (storedValue) {
            case 0:
                fontColor = -16777216;
                break;
            case 2:
                fontColor = -499379;
                break;
            case 3:
                fontColor = -417765;
                break;
            case 4:
                fontColor = -15156368;
                break;
            case 1:
                fontColor = -1;
                break;
            default:
                fontColor = storedValue;
                break;
        }
        // When the mapped color differs from the cached one, setFontColor stores it back under the
        // same key, so a code such as 2 becomes -499379 and later loads take the default branch.
        setFontColor(fontColor, false);
    }

    // Maps the stored size indexes to icon and font sizes and saves them again.
    public static void loadSizeSettings() {
        int indexSizeVal = AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).getInt("icon.size.settings", 3);
        // Indexing happens before the switch, so an out-of-range stored number throws here; 7 and
        // 8 keep the size with that ordinal, while 0 to 6 are remapped below, with 5 and 6 both
        // becoming LARGEST.
        IconSize defaultIconSize = IconSize.values()[indexSizeVal];
        switch (indexSizeVal) {
            case 0:
                defaultIconSize = IconSize.SMALLEST;
                break;
            case 1:
                defaultIconSize = IconSize.VERY_SMALL;
                break;
            case 2:
                defaultIconSize = IconSize.SMALL;
                break;
            case 3:
                defaultIconSize = IconSize.NORMAL;
                break;
            case 4:
                defaultIconSize = IconSize.VERY_LARGE;
                break;
            case 5:
            case 6:
                defaultIconSize = IconSize.LARGEST;
                break;
        }
        setIconSize(defaultIconSize);
        // Font sizes use the same scheme and missing-key default 3, except that stored 1 maps to
        // ULTRA_SMALL rather than VERY_SMALL.
        indexSizeVal = AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).getInt("icon.font.size.settings", 3);
        defaultIconSize = IconSize.values()[indexSizeVal];
        switch (indexSizeVal) {
            case 0:
                defaultIconSize = IconSize.SMALLEST;
                break;
            case 1:
                defaultIconSize = IconSize.ULTRA_SMALL;
                break;
            case 2:
                defaultIconSize = IconSize.SMALL;
                break;
            case 3:
                defaultIconSize = IconSize.NORMAL;
                break;
            case 4:
                defaultIconSize = IconSize.VERY_LARGE;
                break;
            case 5:
            case 6:
                defaultIconSize = IconSize.LARGEST;
                break;
        }
        setFontSize(defaultIconSize);
    }

    /**
     * Only 5 or 6 columns with 5 or 6 rows give SMALL; every other grid, including unlisted sizes,
     * gives NORMAL, which setIconSize then persists.
     */
    public static void resolveIconSizeLevel(int columns, int rows) {
        IconSize size = IconSize.NORMAL;
        switch (columns) {
            case 4:
                switch (rows) {
                    case 4:
                        size = IconSize.NORMAL;
                        break;
                    case 5:
                        size = IconSize.NORMAL;
                        break;
                    case 6:
                        size = IconSize.NORMAL;
                        break;
                    default:
                        break;
                }
                break;
            case 5:
                switch (rows) {
                    case 4:
                        size = IconSize.NORMAL;
                        break;
                    case 5:
                        size = IconSize.SMALL;
                        break;
                    case 6:
                        size = IconSize.SMALL;
                        break;
                    default:
                        break;
                }
                break;
            case 6:
                switch (rows) {
                    case 4:
                        size = IconSize.NORMAL;
                        break;
                    case 5:
                        size = IconSize.SMALL;
                        break;
                    case 6:
                        size = IconSize.SMALL;
                        break;
                    default:
                        break;
                }
                break;
            default:
                break;
        }
        setIconSize(size);
    }

    public static void setFontSize(IconSize size) {
        if (fontSize != size) {
            fontSize = size;
            AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).putInt("icon.font.size.settings", size.ordinal());
        }
    }

    public static IconSize getFontSize() {
        if (fontSize == null) {
            fontSize = IconSize.values()[AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).getInt("icon.font.size.settings", IconSize.NORMAL.ordinal())];
        }
        return fontSize;
    }

    /**
     * Acts only when color differs from the cached value or nothing is cached. It then turns the
     * reverse flag off, and the fixed flag off in memory and in the default prefs, so
     * getEffectiveFontColor returns this color afterwards; the timestamp is written only when
     * saveColorChange is true.
     */
    public static void setFontColor(int color, boolean saveColorChange) {
        if (fontColor == null || fontColor.intValue() != color) {
            fontColor = color;
            setFontColorReversed(false);
            if (fixedFontColor == null || fixedFontColor.booleanValue()) {
                fixedFontColor = false;
            }
            AppPrefs.getDefault().putBoolean("icon.font.color.fixed.settings", false);
            PreferenceStore store = PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER);
            store.putInt("icon.font.color.settings", color);
            if (saveColorChange) {
                store.putLong("icon.font.color.settings.time", System.currentTimeMillis());
            }
        }
    }

    /**
     * 0 when no change was ever saved with a timestamp.
     */
    public static long getFontColorTime() {
        return PreferenceStore.getInstance(AppHolder.PREFS_LAUNCHER).getLong("icon.font.color.settings.time", 0L);
    }

    public static boolean isFixedFontColor() {
        if (fixedFontColor == null) {
            // Defaults to true, so until a color is set the effective color is -1 unless reversed.
            fixedFontColor = AppPrefs.getDefault().getBoolean("icon.font.color.fixed.settings", true);
        }
        return fixedFontColor;
    }

    public static int getFontColor() {
        if (fontColor == null) {
            fontColor = AppPrefs.getInstance(AppContextProvider.getContext(), AppHolder.PREFS_LAUNCHER).getInt("icon.font.color.settings", -1);
        }
        return fontColor;
    }

    public static int getDefaultFontColor() {
        return -13421773;
    }

    /**
     * Reversed wins over fixed, and fixed over the stored color; the reversed color equals
     * getDefaultFontColor.
     */
    public static int getEffectiveFontColor() {
        return isFontColorReversed() ? -13421773 : isFixedFontColor() ? -1 : getFontColor();
    }

    public static boolean isFontColorReversed() {
        if (reverseColor == null) {
            reverseColor = AppPrefs.getDefault().getBoolean("icon.font.color.reverse.settings", false);
        }
        return reverseColor;
    }

    /**
     * Returns true when the flag changes, after persisting it. When unchanged it returns whether
     * the stored color differs from the mode's color, -13421773 when reversed and -1 otherwise;
     * e.g. reversed already true with color -1 gives true.
     */
    public static boolean setFontColorReversed(boolean reversed) {
        boolean required;
        if (reverseColor == null || reverseColor.booleanValue() != reversed) {
            reverseColor = reversed;
            AppPrefs.getDefault().putBoolean("icon.font.color.reverse.settings", reversed);
            required = true;
        } else if (reversed) {
            required = getFontColor() != -13421773;
        } else {
            required = getFontColor() != -1;
        }
        return required;
    }

    /**
     * Caps icon width at 71.25% of the inner height and sets label height to 23.75% of it; e.g.
     * width 200, height 240 and padding 10 give inner height 220, cap 156 from 156.75, icon width
     * 156 instead of 180, and label height 52.
     */
    public static void computeMetricsPortrait(int width, int height) {
        int padding = getDefaultPadding();
        int excessValue = (int) (((float) (height - (padding * 2))) * 0.7125f);
        int w = width - (padding * 2);
        if (w > excessValue) {
            w = excessValue;
        }
        iconMaxWidth = w;
        contentHeight = height - (padding * 2);
        labelHeight = (int) (((float) contentHeight) * 0.2375f);
    }

    /**
     * Same formulas as the portrait case, stored in the first-row fields.
     */
    public static void computeMetricsLandscape(int width, int height) {
        int padding = getDefaultPadding();
        int excessValue = (int) (((float) (height - (padding * 2))) * 0.7125f);
        int w = width - (padding * 2);
        firstRowHeight = height - (padding * 2);
        if (w > excessValue) {
            w = excessValue;
        }
        firstIconWidth = w;
        firstLabelHeight = (int) (((float) firstRowHeight) * 0.2375f);
    }

    /**
     * Like the portrait case, but the icon cap is the full inner height, so the icon fits a
     * square; the label height is again 23.75%.
     */
    public static void computeMetricsCompact(int width, int height) {
        int padding = getDefaultPadding();
        int excessSize = height - (padding * 2);
        int checkSize = width - (padding * 2);
        secondRowHeight = height - (padding * 2);
        if (checkSize > excessSize) {
            checkSize = excessSize;
        }
        secondIconWidth = checkSize;
        secondLabelHeight = (int) (((float) secondRowHeight) * 0.2375f);
    }

    /**
     * Stores the width, subtracts padding on both sides for workspaceWidth and keeps a third of
     * that; e.g. 1080 with padding 30 gives 1020 and 340.
     */
    public static void setScreenWidth(int screenWidth) {
        IconStyle.screenWidth = screenWidth;
        workspaceWidth = screenWidth - (getDefaultPadding() * 2);
        thirdIconWidth = (int) (((float) workspaceWidth) / 3.0f);
    }

    public static void setScreenHeight(int screenHeight) {
        IconStyle.screenHeight = screenHeight;
        landscapeContentHeight = screenHeight - (getDefaultPadding() * 2);
        landscapeIconWidth = (int) (((float) landscapeContentHeight) / 3.0f);
    }

    /**
     * The first sizes also scale by the display ratio of both width and height, flags 3.
     */
    public static int getFirstIconWidth() {
        return (int) (scaleForIcon(baseIconSize, ((float) firstIconWidth) * 1.0f) * getDisplayScale(3));
    }

    public static int getFirstLabelSize() {
        return (int) (scaleForLabel(baseLabelSize, ((float) firstLabelHeight) * 0.9f) * getDisplayScale(3));
    }

    /**
     * Unlike the others, the second icon width has no display scaling.
     */
    public static int getSecondIconWidth() {
        return (int) scaleForIcon(baseIconSize, ((float) secondIconWidth) * 1.0f);
    }

    public static int getSecondLabelSize() {
        return (int) (scaleForLabel(baseLabelSize, ((float) secondLabelHeight) * 0.9f) * getDisplayScale(1));
    }

    /**
     * The third sizes work from 80% of the workspace width and 70% of its third, scaled by the
     * height ratio only.
     */
    public static int getThirdIconWidth() {
        return (int) (scaleForIcon(baseFrameSize, ((float) workspaceWidth) * 0.8f) * getDisplayScale(2));
    }

    public static int getThirdLabelSize() {
        return (int) (scaleForLabel(baseLabelHeight, ((float) thirdIconWidth) * 0.7f) * getDisplayScale(2));
    }

    /**
     * Landscape sizes use the smaller base icon and a 90% label base, against 80% of the content
     * height and 70% of its third.
     */
    public static int getLandscapeIconWidth() {
        return (int) (scaleForIcon(baseIconSizeMedium, ((float) landscapeContentHeight) * 0.8f) * getDisplayScale(2));
    }

    public static int getLandscapeLabelSize() {
        return (int) (scaleForLabel(baseLabelSizeMedium, ((float) landscapeIconWidth) * 0.7f) * getDisplayScale(2));
    }

    /**
     * Portrait box sizes have no display scaling: the icon is sized against 95% of iconMaxWidth
     * and the label against 90% of labelHeight.
     */
    public static int getIconBoxSize() {
        return (int) scaleForIcon(baseIconSizeSmall, ((float) iconMaxWidth) * 0.95f);
    }

    public static int getLabelBoxSize() {
        return (int) scaleForLabel(baseLabelHeightSmall, ((float) labelHeight) * 0.9f);
    }

    /**
     * Fixed multipliers of the small base that ignore available space, truncated toward zero; e.g.
     * a 154 px base gives 138 for SMALL and 184 for LARGEST.
     */
    public static int getScaledIconSize() {
        int size = (int) baseIconSizeSmall;
        switch (getIconSize()) {
            case SMALLEST:
                size = (int) (size * 0.7f);
                break;
            case ULTRA_SMALL:
                size = (int) (size * 0.7f);
                break;
            case VERY_SMALL:
                size = (int) (size * 0.8f);
                break;
            case SMALL:
                size = (int) (size * 0.9f);
                break;
            case NORMAL:
                break;
            case LARGE:
                size = (int) (size * 1.05f);
                break;
            case VERY_LARGE:
                size = (int) (size * 1.1f);
                break;
            case ULTRA_LARGE:
                size = (int) (size * 1.15f);
                break;
            case LARGEST:
                size = (int) (size * 1.2f);
                break;
            default:
                break;

        }
        return size;
    }

    /**
     * Label steps move by 0.075 below NORMAL and 0.1 above, spanning 0.7 to 1.4 of the base.
     */
    public static int getScaledLabelSize() {
        int size = (int) baseLabelHeightSmall;
        switch (getFontSize()) {
            case SMALLEST:
                size = (int) (size * 0.7f);
                break;
            case ULTRA_SMALL:
                size = (int) (size * 0.775f);
                break;

            case VERY_SMALL:
                size = (int) (size * 0.85f);
                break;

            case SMALL:
                size = (int) (size * 0.925f);
                break;

            case NORMAL:
                break;
            case LARGE:
                size = (int) (size * 1.1f);
                break;

            case VERY_LARGE:
                size = (int) (size * 1.2f);
                break;

            case ULTRA_LARGE:
                size = (int) (size * 1.3f);
                break;

            case LARGEST:
                size = (int) (size * 1.4f);
                break;

            default:
                break;

        }
        return size;
    }

    /**
     * Half the height left in a first row after icon and label, capped at maxGap; e.g. 220 minus
     * 150 and 40 gives 15. It is negative when they overflow the row.
     */
    public static int getHorizontalGap() {
        return Math.min((int) ((((float) firstRowHeight) - (((float) getFirstIconWidth()) + (((float) getFirstLabelSize()) * 1.0f))) * 0.5f), maxGap);
    }

    /**
     * The unrounded factor behind getFirstIconWidth, times the same display scale.
     */
    public static float getIconScale() {
        return (getDisplayScale(3) * 1.0f) * getScaleFactor(getIconSize(), computeScaleRatio(baseIconSize, ((float) firstIconWidth) * 1.0f));
    }

    public static int getVerticalGap() {
        return Math.min((int) ((((float) secondRowHeight) - (((float) getSecondIconWidth()) + (((float) getSecondLabelSize()) * 1.0f))) * 0.5f), maxGap);
    }

    /**
     * Uses the icon size step, not the font size, against the compact icon width.
     */
    public static float getLabelScale() {
        return getScaleFactor(getIconSize(), computeScaleRatio(baseIconSize, ((float) secondIconWidth) * 1.0f));
    }

    public static float getFrameScale() {
        return (1.0f * getDisplayScale(2)) * getScaleFactor(getIconSize(), computeScaleRatio(baseIconSize, ((float) workspaceWidth) * 0.8f));
    }

    public static int getPadding() {
        return padding;
    }

    /**
     * Like getHorizontalGap, but for the portrait box sizes and contentHeight.
     */
    public static int getRowGap() {
        return Math.min((int) ((((float) contentHeight) - (((float) getIconBoxSize()) + (((float) getLabelBoxSize()) * 1.0f))) * 0.5f), maxGap);
    }

    /**
     * Centers the icon, gap and label block in contentHeight, then adds the top padding; e.g. 220,
     * gap 9, label 52 and icon 150 give (220 - 9 - 202) / 2 = 4 plus padding, with integer
     * division.
     */
    public static int getStartOffset() {
        return ((contentHeight - getRowGap()) - (((int) (((float) getLabelBoxSize()) * 1.0f)) + getIconBoxSize())) / 2 + getDefaultPadding();
    }

    /**
     * Read from a dimension resource on every call.
     */
    public static int getDefaultPadding() {
        return AppContextProvider.get().getResources().getDimensionPixelSize(2131493257);
    }

    /**
     * Multiplies the base by the icon step factor and truncates; e.g. base 168 px with 252 px
     * available gives ratio 0.125, so LARGE yields 189, LARGEST 252 and SMALL 151.
     */
    private static float scaleForIcon(float baseSize, float clampedMax) {
        return (float) ((int) ((baseSize * ((float) 1)) * getScaleFactor(getIconSize(), computeScaleRatio(baseSize, clampedMax))));
    }

    /**
     * Same step table as getScaleFactor, but chosen by the font size rather than the icon size.
     */
    private static float scaleForLabel(float baseSize, float clampedMax) {
        float scale;
        IconSize fontSize = getFontSize();
        float ratio = computeScaleRatio(baseSize, clampedMax);
        switch (fontSize) {
            case SMALLEST:
            case ULTRA_SMALL:
                scale = 0.7f;
                break;
            case VERY_SMALL:
                scale = 0.8f;
                break;
            case SMALL:
                scale = 0.9f;
                break;
            case NORMAL:
                scale = 1.0f;
                break;
            case LARGE:
                scale = 1.0f + ratio;
                break;
            case VERY_LARGE:
                scale = (2.0f * ratio) + 1.0f;
                break;
            case ULTRA_LARGE:
                scale = (3.0f * ratio) + 1.0f;
                break;
            case LARGEST:
                scale = (4.0f * ratio) + 1.0f;
                break;
            default:
                scale = 1.0f;
                break;
        }
        return (float) ((int) ((baseSize * ((float) 1)) * (((float) 1) * scale)));
    }

    /**
     * Returns a quarter of how far clampedMax exceeds base as a multiple; e.g. 252 over 168 is
     * 1.5, giving 0.125. Equal or less space gives 0, so growth steps then stay at base size;
     * there is no upper bound.
     */
    private static float computeScaleRatio(float base, float clampedMax) {
        if (clampedMax > base) {
            clampedMax /= base;
        } else {
            clampedMax = 1.0f;
        }
        return (clampedMax - 1.0f) / 4.0f;
    }

    /**
     * Shrink steps use fixed factors from 0.7 to 0.9; growth steps add one to four times the ratio
     * to 1, so with ratio 0.125 LARGEST gives 1.5.
     */
    private static float getScaleFactor(IconSize style, float ratio) {
        float factor;
        switch (style) {
            case SMALLEST:
            case ULTRA_SMALL:
                factor = 0.7f;
                break;
            case VERY_SMALL:
                factor = 0.8f;
                break;
            case SMALL:
                factor = 0.9f;
                break;
            case NORMAL:
                factor = 1.0f;
                break;
            case LARGE:
                factor = 1.0f + ratio;
                break;
            case VERY_LARGE:
                factor = (2.0f * ratio) + 1.0f;
                break;
            case ULTRA_LARGE:
                factor = (3.0f * ratio) + 1.0f;
                break;
            case LARGEST:
                factor = (4.0f * ratio) + 1.0f;
                break;
            default:
                factor = 1.0f;
                break;
        }
        return factor;
    }

    // Square root of the smaller selected ratio: bit 1 picks the width ratio, bit 2 the height ratio.
    private static float getDisplayScale(int flags) {
        boolean useWidth = (flags & 1) != 0;
        boolean useHeight = (flags & 2) != 0;
        AppSettings appSettings = AppInfoManager.getInstance().settings;
        if (!(useWidth || useHeight)) {
            return 1.0f;
        }
        float scale;
        // An unselected side stays at Float.MAX_VALUE so Math.min ignores it; e.g. actual 1080
        // over base 720 and 1920 over 1280 both give 1.5, and the square root is about 1.22.
        float widthRatio = Float.MAX_VALUE;
        if (useWidth) {
            widthRatio = ((float) appSettings.actualWidth) / appSettings.baseWidth;
        }
        float heightRatio = Float.MAX_VALUE;
        if (useHeight) {
            heightRatio = ((float) appSettings.actualHeight) / appSettings.baseHeight;
        }
        scale = (float) Math.sqrt((double) Math.min(widthRatio, heightRatio));
        return scale;
    }

    /**
     * Plain holder for size steps for icons, labels and their fonts, together with a grid's
     * columns and rows.
     */
    public static final class IconSizeSet {
        public IconSize iconSize;
        public IconSize labelSize;
        public IconSize iconFontSize;
        public IconSize labelFontSize;
        public int columns;
        public int rows;
    }

    /**
     * Ordinals are what the preferences store, so inserting or reordering constants changes how
     * saved values load.
     */
    public enum IconSize {
        SMALLEST,
        ULTRA_SMALL,
        VERY_SMALL,
        SMALL,
        NORMAL,
        LARGE,
        VERY_LARGE,
        ULTRA_LARGE,
        LARGEST
    }
}
