/*
 * Singleton smart assistant condition that passes when AppListProvider reports recent apps as
 * available.
 */
package unnamed;

final class RecentAppsCheck implements DesktopTipRule.RuleCondition {

    private static final RecentAppsCheck INSTANCE = new RecentAppsCheck();

    private RecentAppsCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        boolean recentApps = AppListProvider.isAvailable();
        if (!recentApps) {
            // Each failed check also disables the RecentApps placement through AdManager.
            AdManager.getInstance().disable(new String[]{"RecentApps"});
        }

        return recentApps;
    }
}
