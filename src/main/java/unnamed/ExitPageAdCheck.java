/*
 * Singleton condition at the end of the smart assistant branch. It passes when an
 * ExitPageCardInterstitial ad is cached, and otherwise reports that placement as not viewed and
 * fails.
 */
package unnamed;

final class ExitPageAdCheck implements DesktopTipRule.RuleCondition {

    private static final ExitPageAdCheck INSTANCE = new ExitPageAdCheck();

    private ExitPageAdCheck() {
        // Empty constructor
    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        boolean hasExitPageAd = InterstitialManager.getAdCount("ExitPageCardInterstitial") > 0;
        if (!hasExitPageAd) {
            AdShowRecorder.reportViewed("ExitPageCardInterstitial", false);
        }

        return hasExitPageAd;
    }
}
