package com.cyroza.engine.net;

import com.cyroza.engine.net.http.HttpClient;
import com.cyroza.engine.net.http.HttpExecutor;
import com.cyroza.engine.net.params.HttpParams;
import com.cyroza.engine.net.params.HttpRequestConfig;

import java.io.File;

/**
 * Builds a Downloader from a work directory and an HTTP client; the setters have two names each,
 * as its callers use them.
 */
public final class DownloaderBuilder {

    private File directory;
    private HttpExecutor client;

    public final DownloaderBuilder setDirectory(File directory) {
        this.directory = directory;
        return this;
    }

    public final DownloaderBuilder setCacheDir(File directory) {
        return setDirectory(directory);
    }

    public final DownloaderBuilder setClient(HttpExecutor client) {
        this.client = client;
        return this;
    }

    public final DownloaderBuilder setHttpClient(HttpExecutor client) {
        return setClient(client);
    }

    /** Fills what is unset: the system temp directory and a client with default timeouts. */
    public final DownloaderBuilder init() {
        if (directory == null) {
            directory = new File(System.getProperty("java.io.tmpdir"));
        }
        if (client == null) {
            HttpRequestConfig cfg = new HttpRequestConfig();
            // Only init runs, not finish, so both timeouts stay at the 30000 ms default.
            HttpParams.init(cfg);
            client = new HttpClient(cfg);
        }
        return this;
    }

    public final DownloaderBuilder applyDefaults() {
        return init();
    }

    public final Downloader build() {
        // build() fills unset values itself, so calling init() first is optional.
        init();
        // Creates the work directory when missing; an existing one is left as is.
        directory.mkdirs();
        return new Downloader(directory, client);
    }
}
