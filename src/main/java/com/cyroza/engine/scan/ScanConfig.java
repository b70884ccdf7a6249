package com.cyroza.engine.scan;

/**
 * Connection settings of the cloud scan service, built by ScanConfigBuilder from the cloud
 * engine config (whose "Connection" element fills them).
 */
public final class ScanConfig {

    final String url;
    final String apiVersion;
    final String appKey;
    final String appId;
    final int timeoutMs;

    /**
     * Package-private: configs are made through ScanConfigBuilder. A timeout of 0 or less becomes
     * 10000 ms in CloudClient.
     */
    ScanConfig(String url, String apiVersion, String appKey, String appId, int timeoutMs) {
        this.url = url;
        this.apiVersion = apiVersion;
        this.appKey = appKey;
        this.appId = appId;
        this.timeoutMs = timeoutMs;
    }

    public final String getUrl() { return url; }
    public final String getApiVersion() { return apiVersion; }
    public final String getAppKey() { return appKey; }
    public final String getAppId() { return appId; }
    public final int getTimeout() { return timeoutMs; }
}
