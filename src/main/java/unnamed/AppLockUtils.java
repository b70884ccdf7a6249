/*
 * Static helpers that read the app-lock package lists from the Application/AppLock config tree and
 * reduce an icon bitmap to a single opaque color for the lock screen.
 */
package unnamed;

import android.graphics.Bitmap;
import android.support.v7.graphics.Palette;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class AppLockUtils {
    public static List<String> getSuggestedPackages() {
        
        List<String> data = new ArrayList<>();

        Object list = ConfigReader.getList("Application", "AppLock", "SuggestLockList");
        List<Map> apkInfoList = (List<Map>) list;
        // Each config entry is a map. Entries whose PackageName is missing or empty are skipped;
        // the rest are trimmed, and their order and any duplicates are kept.
        for(Map apk : apkInfoList){
            String packageName = ConfigMapUtils.getString(apk, "", "PackageName");
            if(!TextUtils.isEmpty(packageName)){
                data.add(packageName.trim());
            }
        }


        return data;
    }
	
	
	  public static Set<String> getAvoidPackages() {
        // A set, so repeated entries in AvoidLockList collapse to one.
        Set<String> pkgs = new HashSet<>();
        pkgs.addAll(ConfigReader.getList("Application", "AppLock", "AvoidLockList"));
        return pkgs;
    }
	
    public static int extractDominantColor(Bitmap bitmap) {
        int color = 0;

        try {
            if (!bitmap.isRecycled()) {
                Palette.Builder builder = new Palette.Builder(bitmap);
                // Asking Palette for at most one color yields a single swatch, the icon's main
                // color.
                builder.maximumColorCount(1);
                List<Palette.Swatch> colorList = builder.generate().getSwatches();
                if (!colorList.isEmpty()) {
                    // OR with 0xFF000000 forces full alpha, so rgb 0x336699 becomes 0xFF336699. A
                    // result of 0 therefore means a recycled bitmap, no swatch or an exception.
                    color = colorList.get(0).getRgb() | 0xFF000000;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return color;
    }
}
