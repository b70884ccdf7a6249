/*
 * Runs the inherited open() and wraps the status, headers and body in a NetResponse, which works
 * wherever an HttpResponse is expected. open() throws only when the connection itself fails; any
 * status comes back as a response.
 */
package com.cyroza.engine.net.client;

import com.cyroza.engine.net.params.HttpRequestConfig;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.NetResponse;

import java.io.IOException;

/** The same client as net.http.HttpClient, answering with NetResponse. */
public class NetClient extends com.cyroza.engine.net.http.HttpClient {

    public NetClient(HttpRequestConfig config) {
        super(config);
    }

    @Override
    public NetResponse execute(HttpGetRequest request) throws IOException {
        Exchange x = open(request);
        return new NetResponse(x.status, x.headers, x.body);
    }
}
