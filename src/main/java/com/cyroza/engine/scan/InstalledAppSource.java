/*
 * Builds one ScanItem per package that PackageManager reports, using the APK's sourceDir as the
 * path together with the package name. Each item is marked installed, so PackageResolver later
 * looks it up by name instead of parsing the file. Packages with FLAG_SYSTEM set are left out when
 * skipSystemApps is true.
 */
package com.cyroza.engine.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * 从已安装应用创建扫描项
 */
public final class InstalledAppSource implements AppSource {

    private final Context context;
    private final boolean skipSystemApps;

    public InstalledAppSource(Context context, boolean ignoreSystemApps) {
        this.context = context;
        this.skipSystemApps = ignoreSystemApps;
    }

    @Override
    public List collect() {
        PackageManager pm = context.getPackageManager();
        // Flags of 0 request only the basic package info; no signatures or other optional data are
        // loaded here.
        List installedApps = pm.getInstalledPackages(0);
        List result = new ArrayList();
        Iterator it = installedApps.iterator();
        while (it.hasNext()) {
            PackageInfo pkgInfo = (PackageInfo) it.next();
            if (skipSystemApps && ((pkgInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0)) {
                continue;
            }
            ScanItem item = new ScanItem();
            item.setPath(pkgInfo.applicationInfo.sourceDir);
            item.setPackageName(pkgInfo.packageName);
            item.markInstalled();
            result.add(item);
        }
        return result;
    }
}
