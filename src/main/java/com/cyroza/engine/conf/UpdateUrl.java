/*
 * Immutable pair of a base URL and a channel name, from which EngineConfig assembles its update
 * and upload addresses.
 */
package com.cyroza.engine.conf;

public final class UpdateUrl {
    private final String url;
    private final String channel;

    public UpdateUrl(String url, String channel) {
        this.url = url;
        this.channel = channel;
    }

    public final String getUrl() {
        return this.url;
    }

    public final String getChannel() {
        return this.channel;
    }
}
