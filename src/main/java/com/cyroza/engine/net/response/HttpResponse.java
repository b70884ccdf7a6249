package com.cyroza.engine.net.response;

import com.cyroza.engine.http.response.HttpHeader;

import java.util.Map;

/**
 * Status, headers (names matched ignoring case) and body of one HTTP exchange.
 */
public class HttpResponse {

    private final int statusCode;
    private final Map<String, String> headers;
    private final HttpBody body;

    public HttpResponse(int statusCode, Map<String, String> headers, HttpBody body) {
        this.statusCode = statusCode;
        this.headers = headers;
        this.body = body;
    }

    public final int getStatusCode() {
        return statusCode;
    }

    /** Never null: a missing header has a null value. */
    public final HttpHeader getHeader(String name) {
        // A linear scan so names match ignoring case: "content-length" finds "Content-Length".
        // When keys differ only in case, the first one found wins.
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getKey() != null && e.getKey().equalsIgnoreCase(name)) {
                // Keeps the stored name's case, not the case asked for.
                return new HttpHeader(e.getKey(), e.getValue());
            }
        }
        return new HttpHeader(name, null);
    }

    public final HttpBody getEntity() {
        return body;
    }

    /**
     * The same body as getEntity(); release it once.
     */
    public final HttpBody getBody() {
        return body;
    }
}
