package unnamed;

/**
 * The desktop's gesture guide. Once the user has swiped the clean center open and closed again the
 * guide goes off screen, and GuideHelper keeps it quiet for an hour from then.
 */
public final class GestureGuideTrigger {
    /**
     * Takes the guide off screen and stamps the dismissal time that the one-hour quiet period
     * counts from.
     */
    public void reset() {
        PreferenceStore prefs = PreferenceStore.getInstance(AppHolder.defaultPrefs);
        prefs.putBoolean("DESKTOP_GESTURE_GUIDE_TRIGGER_IS_ON_DISPLAY", false);
        prefs.putLong("DESKTOP_GESTURE_GUIDE_TRIGGER_DISMISS_TIME", System.currentTimeMillis());
    }
}
