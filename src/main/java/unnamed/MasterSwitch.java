package unnamed;

/** The game center's master switch in the remote config; off when missing. */
public final class MasterSwitch {
    private MasterSwitch() {
    }

    public static boolean isOn() {
        // Nothing is cached here; every call asks ConfigReader again.
        return ConfigReader.getBoolean(false, "Application", "GameCenter", "MasterSwitch");
    }
}
