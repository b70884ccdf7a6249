/*
 * Singleton greeting condition that picks a greeting type and passes if ScreenGreetingManager
 * judges that type valid.
 */
package unnamed;

final class GreetingTypeCheck implements DesktopTipRule.RuleCondition {

    private static final GreetingTypeCheck INSTANCE = new GreetingTypeCheck();

    private GreetingTypeCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        // Only the validity result leaves this method, and the picked type is not kept.
        ScreenGreetingManager.GreetingType type = ScreenGreetingManager.pickGreetingType();
        return ScreenGreetingManager.isTypeValid(type);
    }
}
