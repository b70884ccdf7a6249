/*
 * A NetClient that adds nothing of its own and passes the config straight through.
 */
package com.cyroza.engine.net.client;

import com.cyroza.engine.net.params.HttpRequestConfig;

/** The default NetClient. */
public final class DefaultNetClient extends NetClient {

    public DefaultNetClient(HttpRequestConfig config) {
        super(config);
    }
}
