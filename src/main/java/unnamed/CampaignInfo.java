/*
 * Builds a CampaignInfo from a loosely typed map. Three fields are copied as strings, and the Name
 * entry is formatted through DescriptionFormatter. Any exception during the conversion is printed
 * and yields null. fromMap never sets campaign.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;

import java.util.Map;

public final class CampaignInfo
{

    public String packageName;
    public String name;
    public String videoUrl;
    public String imageUrl;
    public CampaignBean campaign;

    public CampaignInfo()
    {
    }

    public static CampaignInfo fromMap(Map<String, ?> map)
    {
        try
        {
            CampaignInfo campaigninfo = new CampaignInfo();
            // String.valueOf turns a missing key into the text "null" rather than a null field.
            campaigninfo.packageName = String.valueOf(map.get("PackageName"));
            campaigninfo.videoUrl = String.valueOf(map.get("VideoUrl"));
            campaigninfo.imageUrl = String.valueOf(map.get("ImageUrl"));
            // A Name value that is not a Map throws here, which the catch below turns into a null
            // result.
            campaigninfo.name = DescriptionFormatter.format((Map)map.get("Name"));
            return campaigninfo;
        }
        catch(Exception exception)
        {
            exception.printStackTrace();
        }
        return null;
    }
}
