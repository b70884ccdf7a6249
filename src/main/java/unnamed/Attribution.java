/*
 * Keeps the install attribution AppsFlyer reports in the "appsflyer_attribution" preference store
 * and reads it back. save copies six known keys from the reported map. getData reads the same six
 * keys back, each defaulting to "". Before any save, the data has every field empty, isValid false
 * and install type UNKNOWN.
 */
package unnamed;

import android.content.Context;

import java.util.Map;

/**
 * The install attribution AppsFlyer reported, kept in preferences.
 */
public final class Attribution {
    private static final String PREFS = "appsflyer_attribution";

    public enum InstallType {
        UNKNOWN, ORGANIC, NON_ORGANIC
    }

    private Attribution() {
    }

    /**
     * Every call writes all six keys, so a key missing from a later report overwrites the earlier
     * value with "". Non-string values are stored as their String.valueOf text, for example
     * Boolean true becomes "true".
     */
    static void save(Map<String, Object> data) {
        PreferenceStore prefs = PreferenceStore.get(PREFS);
        prefs.putString("af_status", valueOf(data, "af_status"));
        prefs.putString("adset", valueOf(data, "adset"));
        prefs.putString("adset_id", valueOf(data, "adset_id"));
        prefs.putString("ad_id", valueOf(data, "ad_id"));
        prefs.putString("campaign_id", valueOf(data, "campaign_id"));
        prefs.putString("media_source", valueOf(data, "media_source"));
    }

    /**
     * A null map, an absent key and a null value all give "", so the store never holds null.
     */
    private static String valueOf(Map<String, Object> data, String key) {
        Object value = data == null ? null : data.get(key);
        return value == null ? "" : String.valueOf(value);
    }

    public static AttributionData getData(Context context) {
        PreferenceStore prefs = PreferenceStore.get(PREFS);
        AttributionData data = new AttributionData();
        data.status = prefs.getString("af_status", "");
        data.adSet = prefs.getString("adset", "");
        data.adSetId = prefs.getString("adset_id", "");
        data.adId = prefs.getString("ad_id", "");
        data.campaignId = prefs.getString("campaign_id", "");
        data.mediaSource = prefs.getString("media_source", "");
        return data;
    }

    /**
     * The fields are package-private and filled only by getData; AttributionProvider reads
     * mediaSource directly, since no getter returns it under that name.
     */
    public static final class AttributionData {
        String status;
        String adSet;
        String adSetId;
        String adId;
        String campaignId;
        String mediaSource;

        /** True once AppsFlyer reported a conversion status. */
        public boolean isValid() {
            return !status.isEmpty();
        }

        /**
         * The status is matched ignoring case, so "organic" gives ORGANIC and "NON-ORGANIC" gives
         * NON_ORGANIC. Any other text, including "", gives UNKNOWN.
         */
        public InstallType getInstallType() {
            if ("Organic".equalsIgnoreCase(status)) {
                return InstallType.ORGANIC;
            }
            if ("Non-organic".equalsIgnoreCase(status)) {
                return InstallType.NON_ORGANIC;
            }
            return InstallType.UNKNOWN;
        }

        public String getAdSet() {
            return adSet;
        }

        public String getAdSetId() {
            return adSetId;
        }

        public String getAdId() {
            return adId;
        }

        public String getCampaignId() {
            return campaignId;
        }

        /** The media source, which tells the publisher. */
        public String getDebugInfo() {
            return mediaSource;
        }
    }
}
