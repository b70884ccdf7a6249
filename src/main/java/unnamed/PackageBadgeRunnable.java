/*
 * Runnable posted by the type 4 feature event. When run, it calls
 * FeatureEventJob.preparePackageBadge with the preference store it was given.
 */
package unnamed;

final class PackageBadgeRunnable implements Runnable {
    private final PreferenceStore preferences;

    private PackageBadgeRunnable(PreferenceStore preferences) {
        this.preferences = preferences;
    }

    public static Runnable create(PreferenceStore preferences) {
        return new PackageBadgeRunnable(preferences);
    }

    @Override
    public final void run() {
        FeatureEventJob.preparePackageBadge(this.preferences);
    }
}
