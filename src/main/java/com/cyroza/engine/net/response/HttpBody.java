/*
 * Wraps the stream, content type, encoding, length and connection of one HttpURLConnection
 * exchange. Type and encoding are kept as HttpHeader objects whose value may be null, and
 * release() frees the stream and the connection together.
 */
package com.cyroza.engine.net.response;

import com.cyroza.engine.http.response.HttpHeader;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;

/**
 * The body of a response, read once from getContent(); release() closes it and the connection.
 */
public final class HttpBody {

    private final InputStream content;
    private final HttpHeader contentType;
    private final HttpHeader contentEncoding;
    private final long contentLength;
    private final HttpURLConnection connection;

    public HttpBody(InputStream content, String contentType, String contentEncoding, long contentLength,
            HttpURLConnection connection) {
        this.content = content;
        // Both headers are always created, even when the connection reported no value, so callers
        // get a non-null HttpHeader and check its value for null.
        this.contentType = new HttpHeader("Content-Type", contentType);
        this.contentEncoding = new HttpHeader("Content-Encoding", contentEncoding);
        this.contentLength = contentLength;
        this.connection = connection;
    }

    /** Null when the response had no body. */
    public final InputStream getContent() {
        return content;
    }

    public final HttpHeader getContentType() {
        return contentType;
    }

    public final HttpHeader getContentEncoding() {
        return contentEncoding;
    }

    /** -1 when unknown. */
    public final long getContentLength() {
        return contentLength;
    }

    public final void release() {
        if (content != null) {
            try {
                // A failed close is ignored so that the connection is still disconnected.
                content.close();
            } catch (IOException ignored) {
            }
        }
        if (connection != null) {
            connection.disconnect();
        }
    }

    /**
     * Same as release().
     */
    public final void consumeContent() {
        release();
    }
}
