package unnamed;

/**
 * The hot-CPU icon's name for the cooler's cool-down: while cooling, the CPU icon is not changed and
 * the CPU item is not offered.
 */
public final class IconChangeUtil {
    private IconChangeUtil() {
    }

    /**
     * Both methods answer the same: true exactly while the cooler is cooling.
     */
    public static boolean isChanged() {
        return CpuCoolerUtil.isCooling();
    }

    public static boolean isAvailable() {
        return CpuCoolerUtil.isCooling();
    }
}
