/*
 * Plain holder of install-attribution fields, all public and mutable. Strings start empty rather
 * than null, both enums start at UNKNOWN and isDefault starts true, so a freshly built object
 * reads as an empty default record.
 */
package unnamed;

/**
 * Where the install came from, as the attribution reported it; stored by AutopilotSettings.
 */
public final class PublishData {
    public enum PublishGender {
        MALE,
        FEMALE,
        UNKNOWN
    }

    public enum PublishOrganicType {
        ORGANIC,
        NON_ORGANIC,
        UNKNOWN
    }

    public boolean isDefault = true;
    public boolean isSearch;
    public String campaign = "";
    public String campaignId = "";
    public String adId = "";
    public String adSet = "";
    public String adsetId = "";
    public String adsetSalePoint = "";
    public String agency = "";
    public String mediaSource = "";
    public String downloadChannel = "";
    public int uaAge;
    public PublishGender gender = PublishGender.UNKNOWN;
    public PublishOrganicType organicType = PublishOrganicType.UNKNOWN;
    public boolean organic;
    public String network = "";
    public String adGroup = "";
    public String keyword = "";
    public String installTime = "";
    public String appId = "";
    public String subPublisher = "";
    public String userId = "";
}
