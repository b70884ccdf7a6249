/*
 * Singleton smart assistant condition that passes exactly when AppListProvider.isUserEnabled
 * returns true. get() hands out the shared instance.
 */
package unnamed;

final class UserEnabledCheck implements DesktopTipRule.RuleCondition {

    private static final UserEnabledCheck INSTANCE = new UserEnabledCheck();

    private UserEnabledCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        return AppListProvider.isUserEnabled();
    }
}
