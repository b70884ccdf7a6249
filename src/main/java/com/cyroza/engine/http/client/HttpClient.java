/*
 * Sends a GET through the inherited open() and returns the status, headers and body as an
 * http.response.HttpResponse, which callers can also treat as a net.response.HttpResponse.
 */
package com.cyroza.engine.http.client;

import com.cyroza.engine.http.response.HttpResponse;
import com.cyroza.engine.net.params.HttpRequestConfig;
import com.cyroza.engine.net.request.HttpGetRequest;

import java.io.IOException;

/** The config updater's client; the same client as net.http.HttpClient. */
public final class HttpClient extends com.cyroza.engine.net.http.HttpClient {

    public HttpClient(HttpRequestConfig config) {
        super(config);
    }

    @Override
    public HttpResponse execute(HttpGetRequest request) throws IOException {
        Exchange x = open(request);
        return new HttpResponse(x.status, x.headers, x.body);
    }
}
