/*
 * Builds AutoPilot's attribution record. The install type and ad set come from
 * Attribution.getData. The campaign, network and other keys are read straight from the same
 * preference store, and the app id is the context's package name. Any key that was never written
 * reads "", and gender is never set here, so it stays UNKNOWN.
 */
package unnamed;

import android.content.Context;

/**
 * The install attribution as AutoPilot reads it, from what AppsFlyer reported (Attribution's
 * store); values AppsFlyer did not report read empty or UNKNOWN.
 */
public final class AttributionProvider {
    /**
     * Must match the name Attribution uses, or the keys read below would come from a different
     * store.
     */
    private static final String PREFS = "appsflyer_attribution";

    private AttributionProvider() {
    }

    public static AttributionData getAttributionData(Context context) {
        Attribution.AttributionData reported = Attribution.getData(context);
        PreferenceStore prefs = PreferenceStore.get(PREFS);
        AttributionData data = new AttributionData();
        // Maps Attribution.InstallType one to one onto AttributionOrganicType; the default branch
        // covers UNKNOWN.
        switch (reported.getInstallType()) {
            case ORGANIC:
                data.organicType = AttributionData.AttributionOrganicType.ORGANIC;
                break;
            case NON_ORGANIC:
                data.organicType = AttributionData.AttributionOrganicType.NON_ORGANIC;
                break;
            default:
                data.organicType = AttributionData.AttributionOrganicType.UNKNOWN;
                break;
        }
        // organic is derived from organicType, so the two never disagree; both NON_ORGANIC and
        // UNKNOWN give false.
        data.organic = data.organicType == AttributionData.AttributionOrganicType.ORGANIC;
        data.mediaSource = reported.mediaSource;
        data.adSet = reported.getAdSet();
        data.campaign = prefs.getString("campaign", "");
        data.network = prefs.getString("network", "");
        data.adGroup = prefs.getString("adgroup", "");
        data.keyword = prefs.getString("keyword", "");
        data.agency = prefs.getString("agency", "");
        data.installTime = prefs.getString("install_time", "");
        // Taken from the context rather than the store, so it is set even when nothing was
        // reported.
        data.appId = context.getPackageName();
        data.subPublisher = prefs.getString("af_sub1", "");
        return data;
    }

    public static final class AttributionData {
        public enum AttributionGender {
            MALE,
            FEMALE,
            UNKNOWN
        }

        public enum AttributionOrganicType {
            ORGANIC,
            NON_ORGANIC,
            UNKNOWN
        }

        /**
         * The string fields start as "" and the enums as UNKNOWN, so a record built elsewhere
         * reads empty rather than null.
         */
        public boolean organic;
        public String network = "";
        public String campaign = "";
        public String adGroup = "";
        public String adSet = "";
        public String keyword = "";
        public String mediaSource = "";
        public String agency = "";
        public String installTime = "";
        public String appId = "";
        public String subPublisher = "";
        public AttributionGender gender = AttributionGender.UNKNOWN;
        public AttributionOrganicType organicType = AttributionOrganicType.UNKNOWN;

        /** The app's user id, the one also given to AppsFlyer. */
        public static String getUserId() {
            // A null id from AppContextProvider is returned as "".
            String userId = AppContextProvider.getAppUserId();
            return userId == null ? "" : userId;
        }
    }
}
