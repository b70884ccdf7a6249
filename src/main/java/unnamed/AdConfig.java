/*
 * Parses two ad display modes from a string-keyed config map. The constructor reads each key
 * through ConfigMapUtils.getString, and each enum's fromName matches the text against its
 * constants regardless of letter case. A missing or unknown name falls back to a fixed default.
 */
package unnamed;

import java.util.HashMap;
import java.util.Map;

public final class AdConfig {

  /**
   * Starts at NONE and is overwritten by the constructor; fromName never returns null, so this
   * field is never null after construction.
   */
  PolicyBreakingMode policyBreakingMode = PolicyBreakingMode.NONE;

  public AdCornerMode adCornerMode = AdCornerMode.POLICY;

  public AdConfig(Map<String, ?> config) {
    this.policyBreakingMode = PolicyBreakingMode
        .fromName(ConfigMapUtils.getString(config, "", new String[]{
            "policybreaking_mode"}));
    this.adCornerMode = AdCornerMode
        .fromName(ConfigMapUtils.getString(config, "", new String[]{"adcorner_mode"}));
  }

  @Override
  public final String toString() {
    return super.toString() + ": { \n" + '\t' + "policyMode=" + this.policyBreakingMode.toString()
        + "\n" + '\t' + "adCornerShow=" + this.adCornerMode.toString() + "\n}";
  }


  public enum PolicyBreakingMode {
    TOAST, MIDDLEPAGE, NONE;

    /**
     * Keys are the upper-cased constant names, so any letter case matches; for example "toast"
     * resolves to TOAST.
     */
    private static final HashMap<String, PolicyBreakingMode> LOOKUP = new HashMap();

    static {
      for (PolicyBreakingMode mode : values()) {
        LOOKUP.put(mode.toString().toUpperCase(), mode);
      }
    }

    /**
     * A null or unrecognised name, such as "banner", yields NONE rather than null.
     */
    public static PolicyBreakingMode fromName(String name) {
      PolicyBreakingMode policyBreakingMode;
      if (name == null) {
        policyBreakingMode = NONE;
      } else {
        policyBreakingMode = LOOKUP.get(name.toUpperCase());
        if (policyBreakingMode == null) {
          policyBreakingMode = NONE;
        }
      }
      return policyBreakingMode;
    }
  }

  public enum AdCornerMode {
    POLICY, ALLSHOW, ALLHIDE;

    private static final HashMap<String, AdCornerMode> LOOKUP = new HashMap();

    static {
      for (AdCornerMode adCorner : values()) {
        LOOKUP.put(adCorner.toString().toUpperCase(), adCorner);
      }
    }

    /**
     * A null or unrecognised name falls back to POLICY, the same default as the adCornerMode
     * field.
     */
    public static AdCornerMode fromName(String str) {
      AdCornerMode adCornerMode;
      if (str == null) {
        adCornerMode = POLICY;
      } else {
        adCornerMode = LOOKUP.get(str.toUpperCase());
        if (adCornerMode == null) {
          adCornerMode = POLICY;
        }
      }
      return adCornerMode;
    }
  }
}
