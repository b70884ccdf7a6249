package com.cyroza.engine.net.params;

/** The same settings as HttpRequestConfig, under the name NetClient uses. */
public final class NetParams extends HttpRequestConfig {
}
