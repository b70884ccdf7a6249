package unnamed;

/**
 * The CPU cooler's cool-down: for ten minutes after the cooler ran, the CPU counts as cooling and
 * no hot-CPU prompt is raised.
 */
public final class CpuCoolerUtil {
    static final long COOL_DOWN_MILLIS = 10 * 60 * 1000L;

    private CpuCoolerUtil() {
    }

    public static boolean isCooling() {
        long lastCooled = PreferenceStore.get(AppHolder.cpuCoolerPrefs).getLong("cpu_cooler_last_cool_time", 0L);
        // A cooler that never ran reads 0, so no cool-down. E.g. cooled at t, cooling until t +
        // 600000.
        return System.currentTimeMillis() - lastCooled < COOL_DOWN_MILLIS;
    }
}
