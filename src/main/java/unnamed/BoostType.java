package unnamed;

/**
 * What the boost icon and boost tips point at: memory, battery or CPU temperature.
 */
public enum BoostType {
    /**
     * Each type pairs with a BoostValues reader: memory percent, battery level, CPU degrees.
     */
    RAM,
    BATTERY,
    CPU_TEMPERATURE
}
