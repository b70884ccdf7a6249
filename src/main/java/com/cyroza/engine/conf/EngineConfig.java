/*
 * Reads engine settings once from a JSON object in fromJson and builds download addresses and
 * private directories from them. The settings are four optional endpoints (log upload, signature
 * update, URL detection, package filter), a license file name, scan options and a directory name.
 * The private fields are assigned only inside fromJson, so the build methods all read a fixed
 * configuration, and each returns null when its endpoint is absent. Update paths are made from the
 * endpoint URL, a fixed segment, the channel, a kind folder ("engine" or "siglib"), an optional
 * CPU folder from cpuPlatformDir and a ".conf" file name.
 */
package com.cyroza.engine.conf;

import android.content.Context;
import android.text.TextUtils;

import com.cyroza.engine.app.AppContext;
import com.cyroza.engine.security.AVLA;
import com.cyroza.engine.security.AVLScanOption;

import java.io.File;

import org.json.JSONObject;

public final class EngineConfig {
    private final String dirName;
    /**
     * Each endpoint is null when its URL key is missing or empty in the JSON. The channel inside a
     * non-null endpoint may still be null.
     */
    private UpdateUrl logUploadEndpoint;
    private UpdateUrl updateEndpoint;
    private String licenseFile;
    private AVLScanOption scanOption;
    private long batchMinTime;
    /**
     * Holds "" rather than null when av.description.url is missing, because optString without a
     * fallback returns an empty string.
     */
    private String descriptionUrl;
    private UpdateUrl urlDetectEndpoint;
    private UpdateUrl pkgFilterEndpoint;

    private EngineConfig(String str) {
        dirName = str;
    }

    // Parses a decimal or "0x"-prefixed hex value, keeping the default when it is empty or invalid.
    private static int parseOption(String str, int i) {
        if (!TextUtils.isEmpty(str)) {
            int i2 = 10;
            if (str.startsWith("0x")) {
                // Only a lowercase "0x" switches to radix 16, so "0x1F" gives 31. "0X1F" is parsed
                // in radix 10, fails, and the default is kept.
                str = str.substring(2);
                i2 = 16;
            }
            try {
                i = Integer.parseInt(str, i2);
            } catch (NumberFormatException e) {
            }
        }
        return i;
    }

    /**
     * Every key is read with a fallback, so missing keys never throw, and str becomes dirName. A
     * channel key is dropped when its URL key is empty, because an endpoint is created only for a
     * non-empty URL.
     */
    public static EngineConfig fromJson(JSONObject jSONObject, String str) {
        String optString;
        String optString2;
        EngineConfig engineConfig = new EngineConfig(str);
        optString = jSONObject.optString("log.upload.url", null);
        optString2 = jSONObject.optString("log.channel", null);
        if (TextUtils.isEmpty(optString)) {
            engineConfig.logUploadEndpoint = null;
        } else {
            engineConfig.logUploadEndpoint = new UpdateUrl(optString, optString2);
        }
        optString = jSONObject.optString("av.update.url", null);
        optString2 = jSONObject.optString("av.channel", null);
        if (TextUtils.isEmpty(optString)) {
            engineConfig.updateEndpoint = null;
        } else {
            engineConfig.updateEndpoint = new UpdateUrl(optString, optString2);
        }
        engineConfig.licenseFile = jSONObject.optString("av.license", "license.conf");
        // When their keys are missing or unparsable, mode and output default to 0 and the category
        // defaults to 4143.
        int scanMode = parseOption(jSONObject.optString("av.scan.opt", null), 0);
        int scanCategory = parseOption(jSONObject.optString("av.scan.category", null), 4143);
        int scanOutput = parseOption(jSONObject.optString("av.scan.output", null), 0);
        AVLScanOption aVLScanOption2 = new AVLScanOption();
        aVLScanOption2.setScanMode(scanMode);
        aVLScanOption2.setScanCategoryOption(scanCategory);
        aVLScanOption2.setScanOutputOption(scanOutput);
        engineConfig.scanOption = aVLScanOption2;
        engineConfig.batchMinTime = jSONObject.optLong("av.batchScan.minTime", 0);
        engineConfig.descriptionUrl = jSONObject.optString("av.description.url");
        optString = jSONObject.optString("urlDetect.update.url", null);
        optString2 = jSONObject.optString("urlDetect.channel", null);
        if (TextUtils.isEmpty(optString)) {
            engineConfig.urlDetectEndpoint = null;
        } else {
            engineConfig.urlDetectEndpoint = new UpdateUrl(optString, optString2);
        }
        optString = jSONObject.optString("pkgFilter.update.url", null);
        optString2 = jSONObject.optString("pkgFilter.channel", null);
        if (TextUtils.isEmpty(optString)) {
            engineConfig.pkgFilterEndpoint = null;
        } else {
            engineConfig.pkgFilterEndpoint = new UpdateUrl(optString, optString2);
        }
        return engineConfig;
    }

    /**
     * Maps the ABI string reported by AVLA to a sub-folder: "x86_64" gives "x86/64", "arm64-v8a"
     * gives "64", "armeabi-v7a" gives "v7a", and "armeabi" gives "", which callers treat as no
     * folder. The checks run in order, so the arm64 and v7a prefixes must be tested before the
     * generic "arm" prefix, or they would map to "". Any other value yields "unkown".
     */
    private static String cpuPlatformDir() {
        String cpuPlatform = AVLA.getInstance().getCpuPlatform();
        return cpuPlatform.equals("x86") ? "x86"
                : cpuPlatform.equals("x86_64") ? "x86/64"
                        : cpuPlatform.equals("mips") ? "mips"
                                : cpuPlatform.equals("mips64") ? "mips/64"
                                        : cpuPlatform.startsWith("arm64") ? "64" : cpuPlatform.startsWith("armeabi-v7a") ? "v7a"
                                                : cpuPlatform.startsWith("arm") ? "" : "unkown";
    }

    public final String getDirName() {
        return dirName;
    }

    /**
     * Example: url "base", channel "ch", an arm64 device and a null str give "base/" + the fixed
     * segment + "/ch/engine/64/total.conf". A url that already ends in "/" gets no second slash.
     */
    public final String buildConfPath(String str) {
        String stringBuilder;
        if (updateEndpoint == null) {
            stringBuilder = null;
        } else {
            String url = updateEndpoint.getUrl();
            String channel = updateEndpoint.getChannel();
            StringBuilder stringBuilder2 = new StringBuilder(url);
            if (!url.endsWith("/")) {
                stringBuilder2.append("/");
            }
            stringBuilder2.append("avl_antiy").append("/").append(channel).append("/").append("engine");
            String cpuPlatformDir = cpuPlatformDir();
            if (!TextUtils.isEmpty(cpuPlatformDir)) {
                stringBuilder2.append("/").append(cpuPlatformDir);
            }
            // A non-empty str is expected to contain "Build" and a later ")". The name is the text
            // from six characters after "Build" up to the first ")", so "x (Build 123)" gives
            // "123.conf".
            cpuPlatformDir = !TextUtils.isEmpty(str)
                    ? str.substring(str.indexOf("Build") + 6, str.indexOf(")")) + ".conf"
                    : "total.conf";
            stringBuilder2.append("/").append(cpuPlatformDir);
            stringBuilder = stringBuilder2.toString();
        }
        return stringBuilder;
    }

    /**
     * getDir with mode 0 (MODE_PRIVATE) creates the directory when it is absent, so the child
     * paths below always have a parent to build on.
     */
    public final File getBaseDir() {
        return AppContext.getContext().getDir(dirName, 0);
    }

    /**
     * Works like buildConfPath but under "siglib", with no CPU folder, and uses str as the file
     * name: "main" gives ".../ch/siglib/main.conf", while null or empty gives
     * ".../ch/siglib/total.conf".
     */
    public final String buildSigLibPath(String str) {
        String stringBuilder;
        if (updateEndpoint == null) {
            stringBuilder = null;
        } else {
            String url = updateEndpoint.getUrl();
            String channel = updateEndpoint.getChannel();
            StringBuilder stringBuilder2 = new StringBuilder(url);
            if (!url.endsWith("/")) {
                stringBuilder2.append("/");
            }
            stringBuilder2.append("avl_antiy").append("/").append(channel).append("/").append("siglib");
            String str2 = !TextUtils.isEmpty(str) ? str + ".conf" : "total.conf";
            stringBuilder2.append("/").append(str2);
            stringBuilder = stringBuilder2.toString();
        }
        return stringBuilder;
    }

    public final File getCacheDir() {
        File file = new File(getBaseDir(), "cache");
        // mkdirs runs on every call and its result is ignored, so the returned File may not exist
        // if creation failed; getTempDir and getPkgDir do the same.
        file.mkdirs();
        return file;
    }

    public final File getTempDir() {
        File file = new File(getBaseDir(), "temp");
        file.mkdirs();
        return file;
    }

    public final File getPkgDir() {
        // The path is nested, so mkdirs rather than mkdir is needed to create the intermediate sdk
        // and conf folders.
        File file = new File(getBaseDir(), "sdk/conf/pkg");
        file.mkdirs();
        return file;
    }

    public final UpdateUrl getLogUpload() {
        return logUploadEndpoint;
    }

    public final UpdateUrl getAvUpdate() {
        return updateEndpoint;
    }

    public final String getLicense() {
        return licenseFile;
    }

    public final AVLScanOption getScanOption() {
        return scanOption;
    }

    public final String getDescriptionUrl() {
        return descriptionUrl;
    }

    public final UpdateUrl getUrlDetect() {
        return urlDetectEndpoint;
    }

    public final UpdateUrl getPkgFilter() {
        return pkgFilterEndpoint;
    }

    /**
     * Returns null when the endpoint or its url is absent, and turns a null channel or package
     * into an empty value. Example: url "u", channel null and package "com.example.app" give
     * "u?channel=&pkg=com.example.app".
     */
    public final String buildLogUploadUrl() {
        String url;
        if (logUploadEndpoint == null) {
            url = null;
        } else {
            Context context = AppContext.getContext();
            String url2 = logUploadEndpoint.getUrl();
            String channel = logUploadEndpoint.getChannel();
            if (TextUtils.isEmpty(url2)) {
                url = null;
            } else {
                String packageName = context.getPackageName();
                StringBuffer stringBuffer = new StringBuffer();
                stringBuffer.append(url2).append("?channel=").append(channel == null ? "" : channel).append("&pkg=").append(packageName == null ? "" : packageName);
                url = stringBuffer.toString();
            }
        }
        return url;
    }

    /**
     * Returns a folder URL ending in "/", e.g. url "base" and channel "ch" give "base/" + the
     * fixed segment + "/ch/siglib/". Returns null when the endpoint, its url or its channel is
     * null.
     */
    public final String buildPkgFilterSiglibUrl() {
        String stringBuilder = null;
        if (pkgFilterEndpoint != null) {
            String url = pkgFilterEndpoint.getUrl();
            String channel = pkgFilterEndpoint.getChannel();
            if (!(url == null || channel == null)) {
                StringBuilder stringBuilder2 = new StringBuilder(url);
                if (!url.endsWith("/")) {
                    stringBuilder2.append("/");
                }
                stringBuilder2.append("avl_antiy/").append(channel).append("/");
                stringBuilder2.append("siglib/");
                stringBuilder = stringBuilder2.toString();
            }
        }
        return stringBuilder;
    }

    /**
     * Has the same layout as buildConfPath but uses the URL-detect endpoint. The file name is
     * always "total.conf", because TextUtils.isEmpty(null) is true.
     */
    public final String buildUrlDetectConfPath() {
        String stringBuilder = null;
        if (urlDetectEndpoint != null) {
            String url = urlDetectEndpoint.getUrl();
            String channel = urlDetectEndpoint.getChannel();
            StringBuilder stringBuilder2 = new StringBuilder(url);
            if (!url.endsWith("/")) {
                stringBuilder2.append("/");
            }
            stringBuilder2.append("avl_antiy").append("/").append(channel).append("/").append("engine");
            String cpuPlatformDir = cpuPlatformDir();
            if (!TextUtils.isEmpty(cpuPlatformDir)) {
                stringBuilder2.append("/").append(cpuPlatformDir);
            }
            cpuPlatformDir = !TextUtils.isEmpty(null)
                    ? ((String) null).substring(((String) null).indexOf("Build") + 6, ((String) null).indexOf(")")) + ".conf"
                    : "total.conf";
            stringBuilder2.append("/").append(cpuPlatformDir);
            stringBuilder = stringBuilder2.toString();
        }
        return stringBuilder;
    }

    /**
     * Always yields url + the fixed segment + "/<channel>/siglib/total.conf" for the URL-detect
     * endpoint, with no CPU folder.
     */
    public final String buildUrlDetectSiglibPath() {
        String stringBuilder = null;
        if (urlDetectEndpoint != null) {
            String url = urlDetectEndpoint.getUrl();
            String channel = urlDetectEndpoint.getChannel();
            StringBuilder stringBuilder2 = new StringBuilder(url);
            if (!url.endsWith("/")) {
                stringBuilder2.append("/");
            }
            stringBuilder2.append("avl_antiy").append("/").append(channel).append("/").append("siglib");
            stringBuilder = !TextUtils.isEmpty(null) ? (String) null + ".conf" : "total.conf";
            stringBuilder2.append("/").append(stringBuilder);
            stringBuilder = stringBuilder2.toString();
        }
        return stringBuilder;
    }
}
