package com.cyroza.engine.net.params;

/**
 * Fills an HttpRequestConfig: init, then the setters, then finish. Several callers use other
 * names for the same steps.
 */
public class HttpParams {

    /**
     * Milliseconds, so 30 seconds for both connect and read.
     */
    public static final int DEFAULT_TIMEOUT = 30000;

    /** Resets to the defaults. */
    public static void init(HttpRequestConfig cfg) {
        cfg.connectTimeout = DEFAULT_TIMEOUT;
        cfg.socketTimeout = DEFAULT_TIMEOUT;
    }

    /**
     * Not checked here; finish() replaces values that are not positive.
     */
    public static void setConnectTimeout(HttpRequestConfig cfg, int ms) {
        cfg.connectTimeout = ms;
    }

    public static void setSocketTimeout(HttpRequestConfig cfg, int ms) {
        cfg.socketTimeout = ms;
    }

    /** A timeout that is not positive falls back to the default. */
    public static void finish(HttpRequestConfig cfg) {
        // HttpURLConnection takes zero as no timeout and throws on a negative value, so both
        // become 30000.
        if (cfg.connectTimeout <= 0) {
            cfg.connectTimeout = DEFAULT_TIMEOUT;
        }
        if (cfg.socketTimeout <= 0) {
            cfg.socketTimeout = DEFAULT_TIMEOUT;
        }
    }

    public static void prepare(HttpRequestConfig cfg) {
        init(cfg);
    }

    public static void applyDefaults(HttpRequestConfig cfg) {
        init(cfg);
    }

    public static void setConnectionTimeout(HttpRequestConfig cfg, int ms) {
        setConnectTimeout(cfg, ms);
    }

    public static void setSoTimeout(HttpRequestConfig cfg, int ms) {
        setSocketTimeout(cfg, ms);
    }

    public static void setReadTimeout(HttpRequestConfig cfg, int ms) {
        setSocketTimeout(cfg, ms);
    }

    public static void commit(HttpRequestConfig cfg) {
        finish(cfg);
    }

    public static void applyOptions(HttpRequestConfig cfg) {
        finish(cfg);
    }
}
