package com.cyroza.engine.net.client;

import com.cyroza.engine.net.params.HttpRequestConfig;

/** The URL updater's client type; the same client as net.http.HttpClient. */
public class HttpClient extends com.cyroza.engine.net.http.HttpClient {

    public HttpClient(HttpRequestConfig config) {
        // Returns net.response.HttpResponse, unlike NetClient and the config updater's client.
        super(config);
    }
}
