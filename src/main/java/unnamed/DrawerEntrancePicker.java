/*
 * Chooses the picture for the app drawer's entrance button. It is either a remote image picked at
 * random from merged wallpaper, 3D wallpaper and live wallpaper entry maps, or a random bundled
 * icon. refreshEntrancePic returns the image stored by an earlier call, provided it is still
 * eligible and already downloaded, and stores and prefetches a new random pick for later.
 * currentName and currentType record what was last chosen. clearCache forces the entry maps to be
 * rebuilt on the next refresh.
 */
package unnamed;

import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.HashMap;
import java.util.Map;

public final class DrawerEntrancePicker {

    public static void clearCache() {
        cachedEntries.clear();
    }

    public static Map<String, String> buildEntryMap() {
        Map<String, String> wallpaperEntries =
                ItemSorter.getEntries();

        Map threeDEntries = OnlineConfig.getMap(new String[]{
                "3DWallpapers", "AppDrawerEntrance"
        });

        new HashMap();

        Map liveEntries = OnlineConfig.getMap(new String[]{
                "LiveWallpapers", "AppDrawerEntrance"
        });

        return mergeMaps(
                wallpaperEntries,
                threeDEntries,
                liveEntries);
    }

    /**
     * Reads exactly the first three maps, so callers must pass at least three. Keys and values are
     * turned into strings, and a later map overwrites an earlier one on a duplicate key. Pairing
     * keys[i] with values[i] relies on a map's keySet and values iterating in the same order.
     */
    private static Map<String, String> mergeMaps(
            Map<String, ?>... maps) {

        Map<String, String> result = new HashMap<>();

        for (int j = 0; j < 3; j++) {
            Map<String, ?> map = maps[j];

            // 如果为空直接跳过
            if (map.isEmpty()) {
                continue;
            }

            Object[] values = map.values().toArray();
            Object[] keys = map.keySet().toArray();

            int index = 0;
            int valueCount = values.length;
            while (index < valueCount) {

                Object key = keys[index];

                result.put(String.valueOf(key), String.valueOf(values[index]));

                index++;
            }

        }

        return result;
    }

    /**
     * Merged entry map, built lazily by the first refresh that finds it empty and emptied by
     * clearCache.
     */
    private static Map<String, String> cachedEntries =
            new HashMap<>();

    /**
     * Bound once when the class initializes, so AppHolder.context must already be set by then.
     */
    private static PreferenceStore prefs =
            PreferenceStore.get(AppHolder.context);

    public static String getCurrentType() {
        return currentType;
    }

    public static String getCurrentName() {
        return currentName;
    }


    /**
     * Returns the stored picture URL only if the stored name is eligible and the image is already
     * cached; otherwise it returns an empty string. The stored pick is read before a new random
     * one is saved, so the URL returned is the one chosen on an earlier call. With nothing stored
     * yet, the result is empty.
     */
    public static String refreshEntrancePic() {
        // 获取本地缓存的数据
        String cachedUrl =
                prefs.getString("app_drawer_entrance_pic_url",
                        "");
        String cachedName =
                prefs.getString("app_drawer_entrance_pic_name",
                        "");

        if (cachedEntries.isEmpty()) {
            cachedEntries = buildEntryMap();
        }

        if (!cachedEntries.isEmpty()) {
            // 随机拿出一个命名和图片链接并缓存
            int index = DisplayUtils.randomIndex(cachedEntries.size());
            Object[] urls = cachedEntries.values().toArray();
            String nameKey =
                    String.valueOf(cachedEntries.keySet().toArray()[index]);
            String urlValue =
                    String.valueOf(urls[index]);

            // 统一保存到SharePreference中
            SharedPreferences.Editor editor = prefs.edit();
            editor.putString("app_drawer_entrance_pic_name", nameKey);
            editor.putString("app_drawer_entrance_pic_url", urlValue);
            editor.apply();
            // Prefetches the new pick so that a later call can find it in the image cache.
            if (!ImageLoader.getInstance().isCached(urlValue)) {
                ImageLoader.getInstance().load(urlValue, null);
            }
        }

        boolean available = false;
        if (TextUtils.isEmpty(cachedName)) {
            available = false;
        } else {
            // 去掉前缀后与当前主题和动态壁纸名称比较，相同则不展示
            String substring = null;
            // For example, live_Ocean becomes Ocean before the comparisons; names with neither
            // prefix are compared whole.
            if (cachedName.startsWith("3d_")) {
                substring = cachedName.substring(3);
            } else if (cachedName.startsWith("live_")) {
                substring = cachedName.substring(5);
            } else {
                substring = cachedName;
            }
            if (!substring.equals(AppInfoManager.getInstance().iconPackManager.currentItem.name)) {
                if (substring.equals(AppInfoManager.getInstance().getLiveWallpaperName())) {
                    available = false;
                } else {
                    available = true;
                }
            } else {
                available = false;
            }
        }

        if (available && !TextUtils.isEmpty(cachedUrl) &&
                ImageLoader.getInstance().isCached(cachedUrl)) {
            // A shown remote picture sets the name and clears the type, the reverse of what
            // pickRandomIcon does.
            currentName = cachedName;
            currentType = "";
            return cachedUrl;
        }

        return "";
    }


    /**
     * Uses one random index for both arrays, so iconIds and typeNames must stay the same length
     * and in matching order.
     */
    public static int pickRandomIcon() {
        currentName = "";
        int index = DisplayUtils.randomIndex(iconIds.length);
        currentType = typeNames[index];
        return iconIds[index];
    }

    // 提供给外层的Resource
    private static int[] iconIds = {
            R.drawable.allapps_icon_drawer_themestore,
            R.drawable.allapps_icon_drawer_livewallpaper,
            R.drawable.allapps_icon_drawer_3d,
            R.drawable.allapps_icon_drawer_wallpaper
    };

    // 提供给外层的逻辑分层
    private static String[] typeNames = {
            "default",
            "live wallpaper",
            "3D wallpaper",
            "wallpaper"
    };

    /**
     * Both fields start empty and change only in refreshEntrancePic and pickRandomIcon.
     */
    private static String currentName = "";

    private static String currentType = "";
}
