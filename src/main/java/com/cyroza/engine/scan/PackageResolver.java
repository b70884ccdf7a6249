/*
 * Fills in missing package details on scan items and results using PackageManager. Installed
 * entries are looked up by package name, and all others by parsing the archive at their path.
 * completeInfo supplies a missing path or package name, fillDetails adds an app label and
 * signing-certificate MD5 according to policy flags 1 and 8, and fillAppName adds the label alone.
 * Every PackageManager call and label load runs under a lock on the class, so these methods never
 * use the package manager concurrently with each other.
 */
package com.cyroza.engine.scan;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.text.TextUtils;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.util.hash.HashUtils;
import com.cyroza.engine.scan.config.ScanPolicy;

/**
 * 解析应用包信息
 */
public class PackageResolver {

    /**
     * 补充扫描项目的其他信息
     * 
     * @param context     上下文
     * @param item        扫描项目
     */
    public static void completeInfo(Context context, ScanItem item) {        
        String filename = item.getPath();
        String packageName = item.getPackageName();
        // Runs only when exactly one of path and package name is empty: with both set nothing is
        // needed, and with both empty there is nothing to look up. For example, path
        // "/sdcard/a.apk" with no package name leads to an archive parse that fills the package
        // name.
        if ((!TextUtils.isEmpty(filename) || !TextUtils.isEmpty(packageName)) && (TextUtils.isEmpty(filename) || TextUtils.isEmpty(packageName))) {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = null;
            // 来自安装列表的应用
            if (item.isInstalled()) {
                synchronized (PackageResolver.class) {
                    try {
                        packageInfo = pm.getPackageInfo(packageName, 0);
                    } catch (PackageManager.NameNotFoundException e) {
                        // If the package is no longer installed, the item is left unchanged.
                        return;
                    }
                }
            } else {
                synchronized (PackageResolver.class) {
                    // This returns null when the file cannot be parsed, and in that case nothing
                    // is filled in.
                    packageInfo = pm.getPackageArchiveInfo(filename, 0);
                }
            }

            // 执行具体信息补充
            if (packageInfo != null) {
                ApplicationInfo applicationInfo = packageInfo.applicationInfo;
                if (TextUtils.isEmpty(packageName)) {
                    // 设置包名
                    item.setPackageName(packageInfo.packageName);
                }
                if (TextUtils.isEmpty(filename)) {
                    // 设置路径
                    item.setPath(applicationInfo.sourceDir);
                }
            }
        }

    }

    /**
     * 为扫描结果补充更多信息
     * 
     * @param context 上下文
     * @param result 扫描结果
     * @param config 需要扫描的配置
     */
    public static void fillDetails(Context context, ScanResult result, ScanPolicy config) {
        // Flag 8 asks for certMd5 and flag 1 for appName. The four early returns below cover every
        // case in which nothing that was asked for is missing.
        String certMd5 = result.getExtra("certMd5");
        String appName = result.getExtra("appName");

        // 该功能下的目标数据已经存在，无需继续获取
        if (config.hasFlag(8) && config.hasFlag(1) && !TextUtils.isEmpty(certMd5) && !TextUtils.isEmpty(appName)) {
            return;
        }

        if (config.hasFlag(8) && !config.hasFlag(1) && !TextUtils.isEmpty(certMd5)) {
            return;
        }

        if (!config.hasFlag(8) && config.hasFlag(1) && !TextUtils.isEmpty(appName)) {
            return;
        }

        // 未要求获取任何信息
        if (!config.hasFlag(8) && !config.hasFlag(1)) {
            return;
        }

        // 缺少证书时需要读取签名
        int flags = 0;
        // Signatures are requested only when the certificate is still needed, so lookups that only
        // want the label stay lighter.
        if (config.hasFlag(8) && TextUtils.isEmpty(certMd5)) {
            flags |= PackageManager.GET_SIGNATURES;
        }

        PackageManager pm = context.getPackageManager();
        PackageInfo packageInfo = null;

        // 来自安装列表的应用
        if (result.isInstalled()) {
            synchronized (PackageResolver.class) {
                try {
                    packageInfo = pm.getPackageInfo(result.getPackageName(), flags);
                } catch (PackageManager.NameNotFoundException e) {
                    new StringBuilder("resolve package fail: ").append(result.getPackageName());
                    return;
                }
            }
        } else {
            // 来自未安装文件
            synchronized (PackageResolver.class) {
                packageInfo = pm.getPackageArchiveInfo(result.getPath(), flags);
            }
        }

        // 执行具体信息补充
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            // A package name is filled in whenever it is empty, whatever flags are set.
            if (TextUtils.isEmpty(result.getPackageName())) {
                // 设置包名
                result.setPackageName(packageInfo.packageName);
            }
            // 是否存在应用名
            if (config.hasFlag(1) && TextUtils.isEmpty(appName)) {
                synchronized (PackageResolver.class) {
                    // Archive info from getPackageArchiveInfo carries no source paths; pointing
                    // both at the file lets loadLabel read the label from that APK's resources.
                    packageInfo.applicationInfo.sourceDir = result.getPath();
                    packageInfo.applicationInfo.publicSourceDir = result.getPath();
                    result.putExtra("appName", applicationInfo.loadLabel(pm).toString());
                }
            }

            // 是否存在数字证书
            if (config.hasFlag(8) && TextUtils.isEmpty(certMd5)) {
                Signature[] arrayOfSignature = packageInfo.signatures;
                // With no signatures, the method returns without certMd5, but any appName set just
                // above is kept.
                if (arrayOfSignature == null || arrayOfSignature.length <= 0) {
                    return;
                }
                // Only the first signature is used, hashed as MD5 over its byte form.
                Signature signature = arrayOfSignature[0];
                if (signature != null) {
                    result.putExtra("certMd5", HashUtils.md5(signature.toByteArray()));
                }
            }
        }
    }

    /**
     * 填充应用名称
     * 
     * @param item 扫描项目
     */
    public static void fillAppName(ScanItem item) {
        // 是否已有应用名
        String appName = item.getExtra("appName");
        if (!TextUtils.isEmpty(appName)) {
            // 已存在
            return;
        }

        // 不存在应用名，则由系统根据当前语言获取
        PackageManager pm = AppContext.get().getPackageManager();
        PackageInfo packageInfo = null;

        // 来自安装列表的应用
        if (item.isInstalled()) {
            synchronized (PackageResolver.class) {
                try {
                    // Flags of 0 suffice here, since only the label is needed.
                    packageInfo = pm.getPackageInfo(item.getPackageName(), 0);
                } catch (PackageManager.NameNotFoundException e) {
                    new StringBuilder("resolve package fail: ").append(item.getPackageName());
                    return;
                }
            }
        } else {
            // 来自未安装文件
            synchronized (PackageResolver.class) {
                packageInfo = pm.getPackageArchiveInfo(item.getPath(), 0);
            }
        }

        // 保存结果
        if (packageInfo != null) {
            ApplicationInfo applicationInfo = packageInfo.applicationInfo;
            if (TextUtils.isEmpty(item.getPackageName())) {
                item.setPackageName(packageInfo.packageName);
            }
            // 设置应用名
            if (TextUtils.isEmpty(appName)) {
                synchronized (PackageResolver.class) {
                    // As in fillDetails, the source paths are pointed at the item's file so the
                    // label can be loaded from that APK.
                    packageInfo.applicationInfo.sourceDir = item.getPath();
                    packageInfo.applicationInfo.publicSourceDir = item.getPath();
                    item.putExtra("appName", applicationInfo.loadLabel(pm).toString());
                }
            }
        }
    }
}
