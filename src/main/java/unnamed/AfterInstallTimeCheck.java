/*
 * Rule condition that passes once at least 10800000 ms of wall-clock time have gone by since the
 * install time that DisplayUtils reports.
 */
package unnamed;

final class AfterInstallTimeCheck implements DesktopTipRule.RuleCondition {

    private final DesktopTipsManager desktopTips;

    AfterInstallTimeCheck(DesktopTipsManager desktopTipsManager) {
        this.desktopTips = desktopTipsManager;
    }

    @Override
    public boolean isSatisfied() {
        // At least three hours since install
        return System.currentTimeMillis() - DisplayUtils.getInstallTime() >= 10800000L;
    }
}
