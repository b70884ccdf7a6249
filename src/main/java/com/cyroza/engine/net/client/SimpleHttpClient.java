/*
 * A net.client.HttpClient that adds nothing; its requests go through the inherited execute().
 */
package com.cyroza.engine.net.client;

import com.cyroza.engine.net.params.HttpRequestConfig;

/** The default net.client.HttpClient. */
public final class SimpleHttpClient extends HttpClient {

    public SimpleHttpClient(HttpRequestConfig config) {
        super(config);
    }
}
