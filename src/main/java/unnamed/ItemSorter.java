package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The theme campaigns named in the config ("Application" > "Themes" > "Campaigns"), read once and
 * again after a config reload.
 */
public final class ItemSorter {
    private static List<CampaignInfo> campaigns;
    private static CampaignResult campaignResult;

    private ItemSorter() {
    }

    public static synchronized List<CampaignInfo> getCampaigns() {
        load();
        return new ArrayList<>(campaigns);
    }

    public static synchronized CampaignResult getCampaignResult() {
        load();
        return campaignResult;
    }

    /**
     * The themes' app drawer entrance pictures, theme name to picture URL, from the online config
     * like those of the 3D and live wallpapers.
     */
    public static Map<String, String> getEntries() {
        Map<String, String> entries = new HashMap<>();
        for (Map.Entry<String, ?> entry : OnlineConfig.getMap("Themes", "AppDrawerEntrance").entrySet()) {
            entries.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return entries;
    }

    static synchronized void reset() {
        campaigns = null;
        campaignResult = null;
    }

    private static void load() {
        if (campaigns != null) {
            return;
        }
        campaigns = new ArrayList<>();
        CampaignResult result = new CampaignResult();
        result.campaigns = new ArrayList<>();
        List<?> list = ConfigReader.getList("Application", "Themes", "Campaigns");
        if (list != null) {
            for (Object item : list) {
                if (!(item instanceof Map)) {
                    continue;
                }
                Map<String, ?> map = (Map<String, ?>) item;
                CampaignInfo info = CampaignInfo.fromMap(map);
                if (info != null) {
                    campaigns.add(info);
                }
                CampaignBean bean = new CampaignBean();
                bean.startTime = MapConfigReader.getString(map, "", "StartTime");
                bean.endTime = MapConfigReader.getString(map, "", "EndTime");
                bean.url = MapConfigReader.getString(map, "", "VideoUrl");
                bean.imageUrl = MapConfigReader.getString(map, "", "ImageUrl");
                result.campaigns.add(bean);
            }
        }
        result.loaded = true;
        result.enabled = !result.campaigns.isEmpty();
        campaignResult = result;
    }
}
