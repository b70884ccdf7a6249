package com.cyroza.engine.scan;

/**
 * Builds a ScanConfig. The setter names follow the config fields they are fed from:
 * setVirusName takes the service URL and setServerUrl the API version.
 */
public final class ScanConfigBuilder {

    private String url;
    private String apiVersion;
    private String appKey;
    private String appId;
    private int timeoutMs;

    /**
     * Fields left unset stay null or 0.
     */
    public final ScanConfigBuilder setVirusName(String url) {
        this.url = url;
        return this;
    }

    public final ScanConfigBuilder setServerUrl(String apiVersion) {
        this.apiVersion = apiVersion;
        return this;
    }

    public final ScanConfigBuilder setAppKey(String appKey) {
        this.appKey = appKey;
        return this;
    }

    public final ScanConfigBuilder setAppId(String appId) {
        this.appId = appId;
        return this;
    }

    public final ScanConfigBuilder setTimeout(int timeoutMs) {
        this.timeoutMs = timeoutMs;
        return this;
    }

    /**
     * Nothing is checked here; each call returns a new ScanConfig, so the builder can be reused.
     */
    public final ScanConfig build() {
        return new ScanConfig(url, apiVersion, appKey, appId, timeoutMs);
    }
}
