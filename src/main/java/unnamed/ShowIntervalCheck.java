/*
 * Singleton smart assistant condition that leaves it to AppListProvider.isIntervalPassed to say
 * whether the required interval has passed.
 */
package unnamed;

final class ShowIntervalCheck implements DesktopTipRule.RuleCondition {

    private static final ShowIntervalCheck INSTANCE = new ShowIntervalCheck();

    private ShowIntervalCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        return AppListProvider.isIntervalPassed();
    }
}
