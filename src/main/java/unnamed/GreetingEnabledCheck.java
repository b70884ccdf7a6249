/*
 * Rule condition for the screen greeting branch that passes when ScreenGreetingManager allows
 * greetings. get() hands out the one shared instance.
 */
package unnamed;

final class GreetingEnabledCheck implements DesktopTipRule.RuleCondition {

    private static final GreetingEnabledCheck INSTANCE = new GreetingEnabledCheck();

    private GreetingEnabledCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    /**
     * Stateless singleton. The decision lies in ScreenGreetingManager.isGreetingAllowed.
     */
    @Override
    public boolean isSatisfied() {
        return ScreenGreetingManager.isGreetingAllowed();
    }
}
