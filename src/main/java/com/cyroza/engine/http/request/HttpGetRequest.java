package com.cyroza.engine.http.request;

/** The same GET request as net.request.HttpGetRequest. */
public final class HttpGetRequest extends com.cyroza.engine.net.request.HttpGetRequest {

    /**
     * The URL is kept as given and is parsed only when the request is opened.
     */
    public HttpGetRequest(String url) {
        super(url);
    }
}
