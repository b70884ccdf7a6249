/*
 * Phone master target-user condition that passes only when the app version code is above 236, so
 * 237 passes and 236 fails.
 */
package unnamed;

final class PhoneMasterTargetCheck implements DesktopTipRule.RuleCondition {

    private final DesktopTipsManager desktopTips;

    PhoneMasterTargetCheck(DesktopTipsManager desktopTipsManager) {
        desktopTips = desktopTipsManager;
    }

    @Override
    public boolean isSatisfied() {
        return DesktopTipsConfig.isVersionSupported();
    }
}
