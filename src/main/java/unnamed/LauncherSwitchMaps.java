/*
 * Static lookup tables, filled once when the class initializes, that map DisplayState,
 * Launcher.Stage and MonitorType constants to case numbers starting at 1. Each table is sized by
 * the matching values() length. DisplayState and Stage constants are used as 1-based indices, and
 * MonitorType is indexed by ordinal. Any slot without a mapping keeps the default 0.
 */
package unnamed;

final class LauncherSwitchMaps {
    /**
     * A DisplayState constant with value k is stored at index k - 1, so FIRST through FIFTH become
     * cases 1 to 5.
     */
    static final int[] displayStateMap = new int[DisplayState.values().length];
    static final int[] stageMap;
    static final int[] $SwitchMap$unnamed$MonitorType;

    static {
        // Each assignment has its own try, so a NoSuchFieldError on one constant leaves only that
        // slot at 0 and the remaining slots are still filled.
        try {
            displayStateMap[DisplayState.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            displayStateMap[DisplayState.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            displayStateMap[DisplayState.THIRD - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            displayStateMap[DisplayState.FOURTH - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            displayStateMap[DisplayState.FIFTH - 1] = 5;
        } catch (NoSuchFieldError ignored) {
        }
        // Stage uses the same 1-based indexing, mapping FIRST through FOURTH to cases 1 to 4.
        stageMap = new int[Launcher.Stage.values().length];
        try {
            stageMap[Launcher.Stage.FIRST - 1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stageMap[Launcher.Stage.SECOND - 1] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stageMap[Launcher.Stage.THIRD - 1] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            stageMap[Launcher.Stage.FOURTH - 1] = 4;
        } catch (NoSuchFieldError ignored) {
        }
        // Unlike the two tables above, this one is indexed by ordinal. BATTERY and CPU_TEMPERATURE
        // map to 1 and 2, and every other MonitorType stays 0.
        $SwitchMap$unnamed$MonitorType = new int[MonitorType.values().length];
        try {
            $SwitchMap$unnamed$MonitorType[MonitorType.BATTERY.ordinal()] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            $SwitchMap$unnamed$MonitorType[MonitorType.CPU_TEMPERATURE.ordinal()] = 2;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
