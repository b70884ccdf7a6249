/*
 * Static helpers for the scan screens: device and APK queries through PackageManager, finding
 * writable storage volumes from the mount command's output, and splitting engine virus names into
 * a display prefix and category string resource ids. getRiskLevel, countIssues and hasIssues read
 * VirusScanner's singleton list and the ScanPreferences flags. getRiskLevel repeats the threat
 * test of VirusScanner.getThreats (named, not ignored, danger level above zero, still installed),
 * so the two must change together.
 */
package unnamed;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.text.TextUtils;

import java.io.InputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;

public final class ScanUtils {
    // Virus category codes mapped to resource ids.
    private static final Map<String, Integer> CATEGORY_NAMES = new HashMap<>();

    static {
        CATEGORY_NAMES.put("prv", 2131362307);
        CATEGORY_NAMES.put("rmt", 2131362308);
        CATEGORY_NAMES.put("pay", 2131362306);
        CATEGORY_NAMES.put("spr", 2131362312);
        CATEGORY_NAMES.put("exp", 2131362303);
        CATEGORY_NAMES.put("sys", 2131362314);
        CATEGORY_NAMES.put("fra", 2131362304);
        CATEGORY_NAMES.put("rog", 2131362309);
        CATEGORY_NAMES.put("ads", 2131362301);
        CATEGORY_NAMES.put("pack", 2131362305);
        CATEGORY_NAMES.put("sms", 2131362311);
        CATEGORY_NAMES.put("spy", 2131362313);
        CATEGORY_NAMES.put("bkd", 2131362302);
        CATEGORY_NAMES.put("rtt", 2131362310);
    }

    public static boolean isGlEs2Supported(Context context) {
        // reqGlEsVersion keeps the major version in the upper 16 bits, so 131072 (2 << 16) is
        // version 2.0, and higher versions also pass.
        if (((ActivityManager) context.getSystemService("activity")).getDeviceConfigurationInfo().reqGlEsVersion >= 131072) {
            return true;
        }
        return false;
    }

    public static float[] colorToRgba(int color) {
        // Alpha is always 1.0 whatever the input's alpha; for example 0xFF8000 gives about [1.0,
        // 0.502, 0.0, 1.0].
        return new float[]{((float) Color.red(color)) / 255.0f, ((float) Color.green(color)) / 255.0f, ((float) Color.blue(color)) / 255.0f, 1.0f};
    }

    public static HashSet<String> getStoragePaths() {
        // Returns null, not an empty set, when primary storage is not mounted; otherwise the
        // primary path plus any volumes found in the mount output.
        if (!TextUtils.equals(Environment.getExternalStorageState(), "mounted")) {
            return null;
        }
        HashSet<String> hashSet = new HashSet<>();
        hashSet.add(Environment.getExternalStorageDirectory().getPath());
        HashSet<String> mountedVolumes = getMountedVolumes();
        if (mountedVolumes.size() <= 0) {
            return hashSet;
        }
        for (String path : mountedVolumes) {
            hashSet.add(path);
        }
        return hashSet;
    }

    // Parses the output of "mount" for writable vold volumes.
    private static HashSet<String> getMountedVolumes() {
        HashSet<String> hashSet = new HashSet<>();
        String output = "";
        try {
            // The process is waited on before its output is read, with stderr merged into stdout.
            // Any exception is printed and leaves the output collected so far, so a failed run
            // yields an empty set.
            Process start = new ProcessBuilder(new String[0]).command(new String[]{"mount"}).redirectErrorStream(true).start();
            start.waitFor();
            InputStream inputStream = start.getInputStream();
            byte[] buffer = new byte[1024];
            int count;
            while ((count = inputStream.read(buffer)) != -1) {
                output = output + new String(buffer, 0, count);
            }
            inputStream.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
        for (String line : output.split("\n")) {
            // Keeps lines without "asec" that mention vold, then a listed filesystem type, then
            // rw, ignoring case. From each such line it takes every token that starts with '/' and
            // lacks vold, so "/dev/block/vold/179:1 /mnt/ext vfat rw" yields only "/mnt/ext".
            if (!(line.toLowerCase(Locale.US).contains("asec") || !line.matches("(?i).*vold.*(vfat|ntfs|exfat|fat32|ext3|ext4).*rw.*"))) {
                String[] parts = line.split(" ");
                int length = parts.length;
                for (int i = 0; i < length; i++) {
                    String part = parts[i];
                    if (part.startsWith("/") && !part.toLowerCase(Locale.US).contains("vold")) {
                        hashSet.add(part);
                    }
                }
            }
        }
        return hashSet;
    }

    public static boolean isApkFile(String path) {
        if (!TextUtils.isEmpty(path)) {
            int length = path.length();
            // The suffix is lowercased with the default locale, so "Game.APK" passes; null, empty
            // and names shorter than four characters fail.
            if (length >= 4 && TextUtils.equals(path.substring(length - 4, length).toLowerCase(), ".apk")) {
                return true;
            }
        }
        return false;
    }

    /**
     * Any threat returns DANGER at once. Otherwise a last scan within the SafeExpiration period
     * returns SAFE only when install scanning and auto update are both on, else DANGER, and a
     * missing or older last scan returns RISKY.
     */
    public static RiskLevel getRiskLevel() {
        VirusScanner instance = VirusScanner.getInstance();
        List<ScanResult> arrayList = new ArrayList<>();
        // Iterates a copy, so additions to the live list made after copying do not affect the
        // loop.
        arrayList.addAll(instance.results);
        for (ScanResult scanResult : arrayList) {
            if (!(scanResult.ignored || TextUtils.isEmpty(scanResult.packageName) || scanResult.dangerLevel <= 0 || !PackageChecker.isInstalled(scanResult.packageName))) {
                return RiskLevel.DANGER;
            }
        }
        long lastScanTime = ScanPreferences.getLastScanTime();
        if (lastScanTime >= 0 && System.currentTimeMillis() - lastScanTime
                <= ConfigReader.getInt(168, new String[]{"Application", "SafeExpiration", "Period"}) * 60 * 60 * 1000) {
            return ScanPreferences.isInstallScanEnabled() && ScanPreferences.isAutoUpdateEnabled() ? RiskLevel.SAFE : RiskLevel.DANGER;
        }
        return RiskLevel.RISKY;
    }

    public static int countIssues() {
        // Threats plus one for each of auto update and install scanning that is off: two threats
        // with only auto update off give 3.
        int size = VirusScanner.getInstance().getThreats().size();
        if (!ScanPreferences.isAutoUpdateEnabled()) {
            size++;
        }
        if (!ScanPreferences.isInstallScanEnabled()) {
            return size + 1;
        }
        return size;
    }

    public static int getIssueCount() {
        return countIssues();
    }

    public static boolean hasIssues() {
        if (VirusScanner.getInstance().getThreats().size() > 0 || !ScanPreferences.isAutoUpdateEnabled() || !ScanPreferences.isInstallScanEnabled()) {
            return true;
        }
        return false;
    }

    public static void uninstallPackage(Context context, String packageName) {
        // Nothing happens for an empty name or when no activity resolves the intent; 65536 is
        // PackageManager.MATCH_DEFAULT_ONLY. The resolve check uses AppContextProvider's context,
        // while the start uses the given one.
        if (!TextUtils.isEmpty(packageName)) {
            Uri parse = Uri.parse("package:" + packageName);
            Intent intent = new Intent(Build.VERSION.SDK_INT >= 14 ? "android.intent.action.UNINSTALL_PACKAGE" : "android.intent.action.DELETE", parse);
            if (AppContextProvider.getContext().getPackageManager().queryIntentActivities(intent, 65536).size() > 0) {
                context.startActivity(intent);
            }
        }
    }

    public static Drawable getApkIcon(Context context, String sourceDir) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // The file is parsed without installing it. sourceDir and publicSourceDir are pointed
            // at it so loadIcon can read the APK's resources, and any failure gives null.
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
            if (packageArchiveInfo != null) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                applicationInfo.sourceDir = sourceDir;
                applicationInfo.publicSourceDir = sourceDir;
                return applicationInfo.loadIcon(packageManager);
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getApkLabel(Context context, String sourceDir) {
        PackageManager packageManager = context.getPackageManager();
        try {
            // Same parse as getApkIcon, returning the label text or null.
            PackageInfo packageArchiveInfo = packageManager.getPackageArchiveInfo(sourceDir, 1);
            if (packageArchiveInfo != null) {
                ApplicationInfo applicationInfo = packageArchiveInfo.applicationInfo;
                applicationInfo.sourceDir = sourceDir;
                applicationInfo.publicSourceDir = sourceDir;
                return applicationInfo.loadLabel(packageManager).toString();
            }
        } catch (Exception e) {
        }
        return null;
    }

    public static String getVirusName(String virusName) {
        if (TextUtils.isEmpty(virusName)) {
            return "Virus/";
        }
        // Keeps the text before the first '/', so "Trojan/Fake.a" gives "Virus/Trojan"; a
        // non-empty name without '/' makes substring(0, -1) throw StringIndexOutOfBoundsException.
        return "Virus/" + virusName.substring(0, virusName.indexOf("/"));
    }

    public static String getInstallDate(Context context, String packageName) {
        String installDate;
        try {
            // Uses the default locale and time zone; an unknown package or any other exception is
            // printed and gives null.
            SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy.MM.dd");
            PackageManager packageManager = context.getPackageManager();
            installDate = simpleDateFormat.format(new Date(packageManager.getPackageInfo(packageName, 0).firstInstallTime));
        } catch (Exception e) {
            e.printStackTrace();
            installDate = null;
        }
        return installDate;
    }

    // Reads the category codes listed between '[' and ']'.
    public static List<Integer> getCategoryNameIds(String virusName) {
        List<Integer> arrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(virusName)) {
            int start = virusName.indexOf("[");
            int end = virusName.indexOf("]");
            if (start >= 0 && end > 0) {
                // Codes are not trimmed and unknown ones add null, so "[ads,sms]" gives two ids
                // but "[ads, sms]" gives one id and a null. A ']' before the '[' makes substring
                // throw.
                String[] codes = virusName.substring(start + 1, end).split(",");
                for (int i = 0; i < codes.length; i++) {
                    arrayList.add(CATEGORY_NAMES.get(codes[i]));
                }
            }
        }
        return arrayList;
    }
}
