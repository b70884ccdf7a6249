/*
 * Gives each install a random sample number from 1 to 100, stores it in preferences and reuses any
 * stored positive value. It counts the install as sampled when that number is at most
 * flurrySamplingRate, default 10.
 */
package unnamed;

public final class FlurrySampler {
    private static int deviceSample = -1;
    private static int defaultRate = 10;

    public static void initDeviceSample() {
        deviceSample = AdPreferenceStore.getInstance().getInt("PREF_KEY_FLURRY_DEVICE_SAMPLING", -1);
        if (deviceSample <= 0) {
            FlurrySampler.deviceSample = (int) (Math.random() * 100.0) + 1;
            AdPreferenceStore.getInstance().putInt("PREF_KEY_FLURRY_DEVICE_SAMPLING", FlurrySampler.deviceSample);
        }
    }

    public static boolean isSampled() {
        // False until initDeviceSample has run, because deviceSample starts at -1.
        return deviceSample > 0 && FlurrySampler.deviceSample <= ConfigFacade.getInt(FlurrySampler.defaultRate, "flurrySamplingRate");
    }
}
