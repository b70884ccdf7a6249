/*
 * Singleton rule condition in the smart assistant branch that passes when AppListProvider reports
 * enough recent apps.
 */
package unnamed;

final class AppCountCheck implements DesktopTipRule.RuleCondition {

    private static final AppCountCheck INSTANCE = new AppCountCheck();

    private AppCountCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        // Needs five or more recent apps, so exactly four fails.
        return AppListProvider.getRecentApps().size() > 4;
    }
}
