/*
 * Builds AvAppInfo records either from an installed package looked up by name, or from an APK
 * archive path. getAppInfo fetches the PackageInfo and passes it to buildAppInfo, which copies the
 * system flag, paths, label, version and timestamps. getArchiveAppInfo parses the archive itself
 * and fills in only what that parse yields.
 */
package com.cyroza.engine.antivirus;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.cyroza.engine.content.AvAppInfo;

import java.io.File;

/**
 * Helper class which builds AvAppInfo from installed packages or archive
 * files.
 */
public final class AppInfoHelper {
  /**
   * Returns null when the package is not installed, because the failed lookup leaves pack null and
   * buildAppInfo returns null for it.
   */
  public static AvAppInfo getAppInfo(Context context, String packageName) {
    PackageManager pm = context.getPackageManager();
    PackageInfo pack = null;
    try {
      pack = pm.getPackageInfo(packageName, 0);
    } catch (PackageManager.NameNotFoundException e) {
      e.printStackTrace();
    }
    return buildAppInfo(pack,pm);
  }
  

  public static AvAppInfo buildAppInfo(PackageInfo pack,PackageManager pm){
    if (pack == null) {
      return null;
    }
    
    AvAppInfo app = new AvAppInfo();
    
    ApplicationInfo info = pack.applicationInfo;

    // Build app info
    boolean system = (info.flags & ApplicationInfo.FLAG_SYSTEM) > 0;
    String sourceDir = info.sourceDir;
    String packageName = pack.packageName;
    String name = info.loadLabel(pm).toString();
    String versionName = pack.versionName;
    int versionCode = pack.versionCode;
    
    long installTime = 0;
    long updateTime = 0;
    // Adapt to SDK 9
    if (Build.VERSION.SDK_INT < 9) {
      updateTime = new File(sourceDir).lastModified();
    } else {
      installTime = pack.firstInstallTime;
      updateTime = pack.lastUpdateTime;
    }
    
    app.setSystemApp(system); 
    app.setPackageName(packageName);
    app.setSourceDir(sourceDir);
    app.setAppName(name);
    
    app.setLastUpdateTime(updateTime);
    app.setFirstInstallTime(installTime);
    app.setVersionCode(versionCode);
    app.setVersionName(versionName); 
    return app;
  }
  
  
  /**
   * Parse the given file to build the AvAppInfo.
   * 
   * @param context
   * @param file
   * @return
   */
  public static AvAppInfo getArchiveAppInfo(Context context, String file) {
    AvAppInfo app = new AvAppInfo();

    // url
    app.setSourceDir(file);
    // Always returns a non-null result with the source path set. If parsing returns null or
    // throws, the other fields are left unset.
    try {
      // Try get PackageInfo from file
      PackageManager pm = context.getPackageManager();
      PackageInfo info = pm.getPackageArchiveInfo(file, 0);
      if (info != null) { // Package available, build the apkinfo.

        app.setPackageName(info.packageName);

        String versionName = info.versionName;
        int versionCode = 0;
        versionCode = info.versionCode;
        app.setVersionCode(versionCode);
        app.setVersionName(versionName);

        if (info.applicationInfo != null) {
          // Points the parsed application info at the archive so that loadLabel resolves the label
          // from the archive's resources.
          info.applicationInfo.sourceDir = file;
          info.applicationInfo.publicSourceDir = file;

          String name = info.applicationInfo.loadLabel(pm).toString();
          app.setAppName(name);
        }
      }
    } catch (Exception e) {
    }
    return app;
  }
}
