package unnamed;

/**
 * Device and build flags that switch the code onto vendor-specific paths (set-as-home flows, ROM
 * support checks, hotseat labels, the reboot clear-default prompt). The code does not tell which
 * vendor or ROM each flag stands for, so no quirk is detected: every flag is false, as on stock
 * Android, and there is no custom ROM version.
 */
public final class ConfigFlags {
    /**
     * Compile-time constants are copied into callers, so changing one needs every caller rebuilt.
     */
    public static final boolean disabled = false;
    public static final boolean showHotseatLabels = false;

    /**
     * False, so no ROM support check passes.
     */
    public static final boolean isSupportedRom = false;
    public static final boolean isJellyBeanRom = false;
    public static final boolean isKitKatRom = false;
    public static final boolean isLollipopRom = false;

    /**
     * False to match getRomVersion returning 0.
     */
    public static final boolean customRom = false;

    public static final boolean tapAlwaysVendor = false;
    public static final boolean legacyVendor = false;
    public static final boolean resolverQuirkVendor = false;
    public static final boolean reverseStepsVendor = false;
    public static final boolean twoStepsVendor = false;
    public static final boolean defaultQueryVendor = false;
    public static final boolean specialGuideVendor = false;
    public static final boolean settingsQueryVendor = false;
    public static final boolean notificationGuideVendor = false;

    private ConfigFlags() {
    }

    /** The major version of the custom ROM; 0 when there is none. */
    public static int getRomVersion() {
        // Always 0 while customRom is false.
        return 0;
    }
}
