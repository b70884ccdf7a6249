/*
 * Keeps SDK settings for the whole process in static fields: a lazily resolved private data
 * directory, an app key read from manifest metadata, a channel name and an enabled flag. The
 * directory and the app key are cached only once a non-empty value is found, so a failed lookup is
 * retried on the next call.
 */
package com.cyroza.engine.env;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;
import android.util.Log;

import com.cyroza.engine.app.AppContext;

public final class SdkEnv {
    private static String appKey = "";
    private static String spareValue = "";
    private static String channel = "unknow";
    private static boolean enabled = true;
    private static String dirPath = "";
    private static String reservedValue = "";

    public synchronized static String getDirPath() {
        if (TextUtils.isEmpty(dirPath)) {
            Context context = AppContext.getContext();
            if (context != null) {
                // getDir creates the app-private "avl" directory if needed. With no context the
                // path stays empty and is looked up again on the next call.
                dirPath = context.getDir("avl", 0).getAbsolutePath();
            }
        }
        return dirPath;
    }

    public synchronized static String getAppKey(Context context) {
        String key;
        if (!TextUtils.isEmpty(appKey)) {
            key = appKey;
        } else if (context == null) {
            key = "";
        } else {
            // Only a non-empty key is cached. When metadata exists but holds none of the keys,
            // readAppKey returns null, which is passed back and not cached.
            key = readAppKey(context);
            if (!TextUtils.isEmpty(key)) {
                appKey = key;
            }
        }
        return key;
    }

    public static void setChannel(String channel) {
        SdkEnv.channel = channel;
    }

    public synchronized static void setEnabled(boolean enabled) {
        SdkEnv.enabled = enabled;
    }

    private static String readAppKey(Context context) {
        String str = "";
        try {
            ApplicationInfo applicationInfo = context.getPackageManager().getApplicationInfo(context.getPackageName(),
                    PackageManager.GET_META_DATA);
            if (applicationInfo.metaData != null) {
                // The first key present wins: AVL_OPENSDK_APPKEY, then AVL_SDK_APPKEY, then
                // SDK_APPKEY. A value that is not a string reads as null through Bundle.getString.
                str = applicationInfo.metaData.getString("AVL_OPENSDK_APPKEY");
                if (str == null) {
                    str = applicationInfo.metaData.getString("AVL_SDK_APPKEY");
                }
                if (str == null) {
                    str = applicationInfo.metaData.getString("SDK_APPKEY");
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        } catch (Exception e2) {
            Log.println(5, "AVLSDK", "Exception:" + e2.getMessage() + "  Cause:" + e2.getCause());
        }
        return str;
    }

    public synchronized static boolean isEnabled() {
        return enabled;
    }

    public static String getChannel() {
        return channel;
    }
}
