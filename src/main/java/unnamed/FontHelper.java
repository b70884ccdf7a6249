/*
 * Lazily creates one Typeface per FontType and caches it in an EnumMap under the class lock.
 * CUSTOM_FONT_REGULAR maps to plain sans-serif and every other kind to sans-serif-medium. getFont
 * is an alias of getTypeface.
 */
package unnamed;

import android.graphics.Typeface;

import java.util.EnumMap;
import java.util.Map;

/**
 * The app's fonts by kind, created once. The platform's sans-serif family stands in for the
 * custom font files.
 */
public final class FontHelper {
    public enum FontType {
        ROBOTO_MEDIUM, CUSTOM_FONT_SEMIBOLD, CUSTOM_FONT_REGULAR
    }

    private static final Map<FontType, Typeface> FONTS = new EnumMap<>(FontType.class);

    private FontHelper() {
    }

    public static synchronized Typeface getTypeface(FontType type) {
        Typeface typeface = FONTS.get(type);
        if (typeface == null) {
            // For example, CUSTOM_FONT_SEMIBOLD and ROBOTO_MEDIUM both get sans-serif-medium, each
            // cached under its own key.
            typeface = type == FontType.CUSTOM_FONT_REGULAR
                    ? Typeface.create("sans-serif", Typeface.NORMAL)
                    : Typeface.create("sans-serif-medium", Typeface.NORMAL);
            FONTS.put(type, typeface);
        }
        return typeface;
    }

    public static Typeface getFont(FontType type) {
        return getTypeface(type);
    }
}
