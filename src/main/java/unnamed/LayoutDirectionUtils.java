/*
 * Returns 1 for a right-to-left locale and 0 otherwise. From API level 17 it uses the platform's
 * TextUtils lookup; on older releases it checks the locale's script or, when there is none, the
 * directionality of the first character of its display name.
 */
package unnamed;

import android.os.Build;
import android.text.TextUtils;

import java.util.Locale;

public final class LayoutDirectionUtils {

    private static final Locale EMPTY_LOCALE = new Locale("", "");

    public static int getLayoutDirection(Locale locale) {
        int direction = 1;
        if(Build.VERSION.SDK_INT >= 17) {
            direction = TextUtils.getLayoutDirectionFromLocale(locale);
        }
        else {
            // A null locale or an empty locale skips the checks and falls through to 0.
            if(locale != null && !locale.equals(EMPTY_LOCALE)) {
                String script = LocaleNames.getScript(locale);

                if(script == null) {
                    // Fall back to the directionality of the locale's display name.
                    switch(Character.getDirectionality(locale.getDisplayName(locale).charAt(0))) {
                        // Cases 1 and 2 are Character.DIRECTIONALITY_RIGHT_TO_LEFT and
                        // DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC.
                        case 1:
                        case 2: {
                            return direction;
                        }
                        default: {
                            return 0;
                        }
                    }
                }

                // Only the Arabic and Hebrew script codes count as right-to-left here; any other
                // script falls through to 0.
                if((script.equalsIgnoreCase("Arab")) || (script.equalsIgnoreCase("Hebr"))) {
                    return direction;
                }
            }

            direction = 0;
        }

        return direction;
    }
}
