package com.cyroza.engine.net.params;

/**
 * Connection settings of an HTTP client, in milliseconds; filled through HttpParams.
 */
public class HttpRequestConfig {

    /**
     * Package-private, so only HttpParams in this package writes them; the defaults match init().
     */
    int connectTimeout = HttpParams.DEFAULT_TIMEOUT;
    int socketTimeout = HttpParams.DEFAULT_TIMEOUT;

    public final int getConnectTimeout() {
        return connectTimeout;
    }

    public final int getSocketTimeout() {
        return socketTimeout;
    }
}
