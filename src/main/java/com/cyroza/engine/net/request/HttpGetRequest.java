package com.cyroza.engine.net.request;

/** A GET of one URL. */
public class HttpGetRequest {

    private final String url;

    public HttpGetRequest(String url) {
        // Not checked here; a bad URL fails when a client opens it.
        this.url = url;
    }

    public final String getUrl() {
        return url;
    }
}
