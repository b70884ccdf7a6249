package com.cyroza.engine.http.response;

import com.cyroza.engine.net.response.HttpBody;

import java.util.Map;

/** The response type of http.client.HttpClient; the same as net.response.HttpResponse. */
public final class HttpResponse extends com.cyroza.engine.net.response.HttpResponse {

    /**
     * Header names may arrive in any case; getHeader matches them ignoring case.
     */
    public HttpResponse(int statusCode, Map<String, String> headers, HttpBody body) {
        super(statusCode, headers, body);
    }
}
