package com.cyroza.engine.http.params;

/** The same settings as net.params.HttpRequestConfig. */
public final class HttpRequestConfig extends com.cyroza.engine.net.params.HttpRequestConfig {
}
