/*
 * Reads theme data for the customize screens. The config's campaign list is parsed once into two
 * cached forms, a CampaignInfo list and a CampaignResult of CampaignBeans, under the class lock;
 * reset clears both so the next getter parses again. getItems gathers theme packages from this
 * app, from installed theme packages and, when online, from store descriptions and campaigns, then
 * builds and sorts an ItemData for each; findByPackage and getRunningCampaign read from these
 * results. getEntries reads its own online config map on every call.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.theme.data.bean.CampaignBean;

import android.content.Context;
import android.content.pm.PackageInfo;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The theme campaigns named in the config ("Application" > "Themes" > "Campaigns"), read once and
 * again after a config reload.
 */
public final class ItemSorter {
    /**
     * Null until load runs and again after reset; load checks this field to tell whether parsing
     * is needed.
     */
    private static List<CampaignInfo> campaigns;
    private static CampaignResult campaignResult;

    private ItemSorter() {
    }

    public static synchronized List<CampaignInfo> getCampaigns() {
        load();
        // Returns a new list, so changes a caller makes to it do not reach the cache.
        return new ArrayList<>(campaigns);
    }

    public static synchronized CampaignResult getCampaignResult() {
        load();
        // Unlike getCampaigns, this hands out the cached object itself, which every caller shares
        // until reset.
        return campaignResult;
    }

    /**
     * The themes' app drawer entrance pictures, theme name to picture URL, from the online config
     * like those of the 3D and live wallpapers.
     */
    public static Map<String, String> getEntries() {
        Map<String, String> entries = new HashMap<>();
        for (Map.Entry<String, ?> entry : OnlineConfig.getMap("Themes", "AppDrawerEntrance").entrySet()) {
            // String.valueOf turns each config value into text, so a null value becomes "null".
            entries.put(entry.getKey(), String.valueOf(entry.getValue()));
        }
        return entries;
    }

    /** The first campaign inside its window (start inclusive, end exclusive), or null. */
    public static CampaignBean getRunningCampaign() {
        // With a start parsing to 1000 and an end parsing to 2000, a now of 1000 matches and a now
        // of 2000 does not; the first matching bean in config order wins.
        long now = System.currentTimeMillis();
        for (CampaignBean bean : getCampaignResult().campaigns) {
            if (now >= ClockUtils.parse(bean.startTime) && now < ClockUtils.parse(bean.endTime)) {
                return bean;
            }
        }
        return null;
    }

    /**
     * The themes the customize screens know: the default (this app), the installed launcher themes
     * and, with online set, those the store describes and the campaigns show.
     */
    public static List<ItemData> getItems(boolean online) {
        Context context = AppContextProvider.getContext();
        // The LinkedHashSet drops a package that is named twice, for example one both installed
        // and listed online, so each theme gets one ItemData; first-seen order holds until the
        // sort.
        Set<String> packages = new LinkedHashSet<>();
        // This app's own package stands for the default theme.
        packages.add(context.getPackageName());
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (DisplayUtils.isThemePackage(info.packageName)) {
                packages.add(info.packageName);
            }
        }
        if (online) {
            packages.addAll(OnlineConfig.getMap("Themes", "OnlineDescriptions").keySet());
            for (CampaignBean bean : getCampaignResult().campaigns) {
                packages.addAll(bean.themePackages);
            }
        }
        List<ItemData> items = new ArrayList<>();
        for (String packageName : packages) {
            items.add(new ItemData(packageName, ThemeResources.create(context, packageName)));
        }
        Collections.sort(items, ItemDataComparator.getInstance());
        return items;
    }

    /** The known theme of that package, or null. */
    public static ItemData findByPackage(String packageName) {
        // Rebuilds the full online list on every call, including the query of installed packages,
        // and matches the package name exactly.
        for (ItemData item : getItems(true)) {
            if (item.packageName.equals(packageName)) {
                return item;
            }
        }
        return null;
    }

    /** The default theme first, then installed themes before online ones, then by name. */
    public static int compareItems(ItemData first, ItemData second) {
        // Each test applies only when the one before it ties. Two installed themes that are not
        // the default, named "beta" and "Alpha", fall through to the name check, which ignores
        // case, so Alpha sorts first.
        boolean firstDefault = ThemeChecker.isDefaultTheme(first.packageName);
        if (firstDefault != ThemeChecker.isDefaultTheme(second.packageName)) {
            return firstDefault ? -1 : 1;
        }
        boolean firstInstalled = DialogHelper.isInstalled(first.packageName);
        if (firstInstalled != DialogHelper.isInstalled(second.packageName)) {
            return firstInstalled ? -1 : 1;
        }
        return first.name.compareToIgnoreCase(second.name);
    }

    /**
     * Clears the caches without reparsing; the next getter call rebuilds both from the config.
     */
    static synchronized void reset() {
        campaigns = null;
        campaignResult = null;
    }

    private static void load() {
        if (campaigns != null) {
            return;
        }
        // The field is set before parsing, so a missing or empty config list still counts as
        // loaded, leaving both results empty.
        campaigns = new ArrayList<>();
        CampaignResult result = new CampaignResult();
        result.campaigns = new ArrayList<>();
        List<?> list = ConfigReader.getList("Application", "Themes", "Campaigns");
        if (list != null) {
            for (Object item : list) {
                // Entries that are not maps are skipped for both results.
                if (!(item instanceof Map)) {
                    continue;
                }
                Map<String, ?> map = (Map<String, ?>) item;
                CampaignInfo info = CampaignInfo.fromMap(map);
                // A map that CampaignInfo.fromMap rejects still yields a CampaignBean below, so
                // the two cached lists can differ in length.
                if (info != null) {
                    campaigns.add(info);
                }
                CampaignBean bean = new CampaignBean();
                bean.startTime = MapConfigReader.getString(map, "", "StartTime");
                bean.endTime = MapConfigReader.getString(map, "", "EndTime");
                bean.url = MapConfigReader.getString(map, "", "VideoUrl");
                bean.imageUrl = MapConfigReader.getString(map, "", "ImageUrl");
                Object packages = map.get("ThemePackages");
                if (packages instanceof List) {
                    for (Object packageName : (List<?>) packages) {
                        // Each element is turned into text with String.valueOf, so entries that
                        // are not strings are kept in their text form.
                        bean.themePackages.add(String.valueOf(packageName));
                    }
                }
                result.campaigns.add(bean);
            }
        }
        result.loaded = true;
        // Enabled only when at least one campaign map was parsed.
        result.enabled = !result.campaigns.isEmpty();
        campaignResult = result;
    }
}
