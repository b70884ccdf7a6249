/*
 * Holds per-ad-type timing limits. Each getter prefers the remote value at adAdapter/<lower-cased
 * name>/<field> from ConfigFacade and uses the field as the default.
 */
package unnamed;

import java.io.Serializable;
import java.util.Locale;

public final class AdTypeConfig implements Serializable {
    public int expireTime;
    public int frequencyCap;
    public int frequencyTime;
    public int minShowTime;
    public String name;

    public AdTypeConfig(final String name) {
        this.minShowTime = 3;
        // Stored upper-cased with Locale.US and looked up lower-cased, so "Native" reads
        // adAdapter/native.
        this.name = name.toUpperCase(Locale.US);
    }

    public final int getExpireTime() {
        int configured = ConfigFacade.getInt(this.expireTime, "adAdapter", this.name.toLowerCase(Locale.US), "expireTime");
        // A negative configured value falls back to the field.
        if (configured < 0) {
            configured = this.expireTime;
        }
        return configured;
    }

    public final int getMinShowTime() {
        int configured = ConfigFacade.getInt(this.minShowTime, "adAdapter", this.name.toLowerCase(Locale.US), "minShowTime");
        if (configured < 0) {
            configured = this.minShowTime;
        }
        return configured;
    }

    public final int getFrequencyCap() {
        // Unlike the other getters, a negative configured cap is returned as is.
        return ConfigFacade.getInt(this.frequencyCap, "adAdapter", this.name.toLowerCase(Locale.US), "frequencyCap");
    }

    public final int getFrequencyTime() {
        int configured = ConfigFacade.getInt(this.frequencyTime, "adAdapter", this.name.toLowerCase(Locale.US), "frequencyTime");
        if (configured < 0) {
            configured = this.frequencyTime;
        }
        return configured;
    }

    @Override
    public final String toString() {
        return "name  " + this.name + "liveTime  " + this.getExpireTime() + "frequencyCap  " + this.getFrequencyCap() + "frequencyTime  " + this.getFrequencyTime();
    }
}
