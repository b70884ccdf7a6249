package com.cyroza.engine.util.crypto;

/**
 * The same digests as util.hash.HashUtils, under the name the config updater imports.
 */
public final class HashUtils extends com.cyroza.engine.util.hash.HashUtils {
}
