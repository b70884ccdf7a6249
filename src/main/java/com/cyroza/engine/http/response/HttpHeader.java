package com.cyroza.engine.http.response;

/**
 * One response header; the value is null when the response did not carry it.
 */
public final class HttpHeader {

    private final String name;
    private final String value;

    public HttpHeader(String name, String value) {
        this.name = name;
        this.value = value;
    }

    public final String getName() {
        return name;
    }

    /**
     * Null when the response lacked this header; the header object itself is still returned.
     */
    public final String getValue() {
        return value;
    }
}
