package com.cyroza.engine.net.response;

import java.util.Map;

/** The response type of NetClient; the same as HttpResponse. */
public final class NetResponse extends HttpResponse {

    public NetResponse(int statusCode, Map<String, String> headers, HttpBody body) {
        // Adds nothing; it lets NetClient's execute declare its own return type.
        super(statusCode, headers, body);
    }
}
