/*
 * Singleton condition at the end of the screen greeting branch. It passes only when a Greeting ad
 * is cached, and otherwise records the Greeting placement as not viewed and fails.
 */
package unnamed;

final class GreetingAdCheck implements DesktopTipRule.RuleCondition {

    private static final GreetingAdCheck INSTANCE = new GreetingAdCheck();

    private GreetingAdCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        boolean hasScreenAd = InterstitialManager.getAdCount("Greeting") > 0;
        if (!hasScreenAd) {
            AdShowRecorder.reportViewed("Greeting", false);
        }
        return hasScreenAd;
    }
}
