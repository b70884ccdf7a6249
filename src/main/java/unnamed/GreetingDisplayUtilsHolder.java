package unnamed;

import android.text.format.DateUtils;

/** Tells new users (first day since the first launch) from old ones for ad reports. */
public final class GreetingDisplayUtilsHolder {
    private GreetingDisplayUtilsHolder() {
    }

    public static boolean isNewUser() {
        // Strictly under 24 hours since install. Exactly one day counts as an old user.
        return System.currentTimeMillis() - DisplayUtils.getInstallTime() < DateUtils.DAY_IN_MILLIS;
    }
}
