package com.cyroza.engine.net.http;

import com.cyroza.engine.net.params.HttpRequestConfig;
import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpBody;
import com.cyroza.engine.net.response.HttpResponse;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * GET over HttpURLConnection with the configured timeouts. Any status is returned as a response;
 * only a failed connection throws. The caller reads and releases the body.
 */
public class HttpClient implements HttpExecutor {

    protected final HttpRequestConfig config;

    public HttpClient(HttpRequestConfig config) {
        this.config = config;
    }

    @Override
    public HttpResponse execute(HttpGetRequest request) throws IOException {
        Exchange x = open(request);
        return new HttpResponse(x.status, x.headers, x.body);
    }

    /** Status, headers and body of one request, for the response type of each subclass. */
    protected static final class Exchange {
        public int status;
        public Map<String, String> headers;
        public HttpBody body;
    }

    protected final Exchange open(HttpGetRequest request) throws IOException {
        // A malformed URL throws MalformedURLException, an IOException, before any connection is
        // made.
        HttpURLConnection conn = (HttpURLConnection) new URL(request.getUrl()).openConnection();
        conn.setConnectTimeout(config.getConnectTimeout());
        conn.setReadTimeout(config.getSocketTimeout());
        conn.setRequestMethod("GET");
        // Bodies are read as sent; a gzip body is unpacked by the callers that check for it.
        conn.setRequestProperty("Accept-Encoding", "identity");
        Exchange x = new Exchange();
        // This sends the request; a refused connection or a timeout throws here.
        x.status = conn.getResponseCode();
        x.headers = new HashMap<String, String>();
        for (Map.Entry<String, List<String>> e : conn.getHeaderFields().entrySet()) {
            // The null key holds the status line. A repeated header keeps only its first value.
            if (e.getKey() != null && e.getValue() != null && !e.getValue().isEmpty()) {
                x.headers.put(e.getKey(), e.getValue().get(0));
            }
        }
        // For 4xx and 5xx the error stream is used. It may be null, and the body's content is then
        // null.
        InputStream in = x.status >= 400 ? conn.getErrorStream() : conn.getInputStream();
        x.body = new HttpBody(in, conn.getContentType(), conn.getContentEncoding(), conn.getContentLength(), conn);
        return x;
    }
}
