/*
 * Smart assistant target-user condition. Like PhoneMasterTargetCheck, it passes only for version
 * codes above 236.
 */
package unnamed;

final class TargetUserCheck implements DesktopTipRule.RuleCondition {
    private final DesktopTipsManager desktopTips;

    TargetUserCheck(DesktopTipsManager desktopTipsManager) {
        desktopTips = desktopTipsManager;
    }

    @Override
    public boolean isSatisfied() {
        return DesktopTipsConfig.isVersionSupported();
    }
}
