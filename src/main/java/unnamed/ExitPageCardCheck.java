/*
 * Singleton condition at the end of each phone master branch. It applies the same cached
 * ExitPageCardInterstitial test as ExitPageAdCheck and reports a not-viewed event whenever no ad
 * is available.
 */
package unnamed;

final class ExitPageCardCheck implements DesktopTipRule.RuleCondition {
    private static final ExitPageCardCheck INSTANCE = new ExitPageCardCheck();

    private ExitPageCardCheck() {

    }

    public static DesktopTipRule.RuleCondition get() {
        return INSTANCE;
    }

    @Override
    public boolean isSatisfied() {
        boolean hasExitPageCardAd = InterstitialManager.getAdCount("ExitPageCardInterstitial") > 0;
        if (!hasExitPageCardAd) {
            AdShowRecorder.reportViewed("ExitPageCardInterstitial", false);
        }

        return hasExitPageCardAd;
    }
}
