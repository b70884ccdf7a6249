package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.List;

/**
 * Which theme package the launcher uses, and whether a theme package is installed.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    /** The theme saved for the next start (PrefsHelper.saveLaunchTheme), else the app's own. */
    public static String getThemePackage() {
        Context context = AppContextProvider.getContext();
        // Falls back to this app's own package when no theme was saved.
        return PreferenceStore.getDefault().getString("launch_theme_package", context.getPackageName());
    }

    public static boolean isInstalled(String packageName) {
        try {
            // Flags 0, because only existence matters; NameNotFoundException means the package is
            // not installed.
            AppContextProvider.getContext().getPackageManager().getPackageInfo(packageName, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** The installed theme packages, which desktop settings offers as icon packs. */
    public static List<ItemData> getInstalledIconPacks() {
        Context context = AppContextProvider.getContext();
        List<ItemData> packs = new ArrayList<>();
        // Scans every installed package; only names with the theme prefix count.
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            if (DisplayUtils.isThemePackage(info.packageName)) {
                // A ThemeResources is built for each pack here, so the cost grows with the number
                // of packs.
                packs.add(new ItemData(info.packageName, ThemeResources.create(context, info.packageName)));
            }
        }
        return packs;
    }

    public static boolean isThemeAvailable(String packageName) {
        // Being installed is enough here; the theme prefix is not checked.
        return isInstalled(packageName);
    }

    /** The theme store was never opened. */
    public static boolean shouldShowFirstBadge() {
        // Defaults to false, so the badge shows until something stores true.
        return !PreferenceStore.getDefault().getBoolean("theme_store_opened", false);
    }

    /** A theme campaign is running. */
    public static boolean shouldShowSecondBadge() {
        return ItemSorter.getCampaignResult().enabled;
    }
}
