package com.cyroza.engine.net.request;

/** A GET of a file to download. */
public final class DownloadRequest extends HttpGetRequest {

    public DownloadRequest(String url) {
        // Sent like any GET; the type only marks a download.
        super(url);
    }
}
