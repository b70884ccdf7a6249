package com.cyroza.engine.util;

/**
 * The same Content-Type charset parsing as CharsetUtils, under the name the URL updater uses.
 */
public final class HttpHeaderUtils extends CharsetUtils {
}
