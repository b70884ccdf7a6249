package unnamed;

import android.content.Context;

import java.util.Locale;

/** The locale a context's resources are shown in. */
public final class LocaleUtils {
    private LocaleUtils() {
    }

    public static Locale getLocale(Context context) {
        Locale locale = context.getResources().getConfiguration().locale;
        // Falls back to the JVM default locale when the configuration carries none.
        return locale != null ? locale : Locale.getDefault();
    }
}
