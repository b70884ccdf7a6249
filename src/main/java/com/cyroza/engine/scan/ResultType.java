package com.cyroza.engine.scan;

/**
 * Verdict kinds: BLACK (malicious), WHITE (known good), GREY (unknown to the engine), UNKNOWN
 * (no verdict), FAILURE, TIMEOUT, DISABLE (cloud off), MISS (cloud has no record) and MD5 (a
 * cached hash without a verdict).
 */
public enum ResultType {
    /**
     * Ordinals are stored in the cache and written to logs, so add new kinds only at the end.
     */
    BLACK, WHITE, GREY, UNKNOWN, FAILURE, TIMEOUT, DISABLE, MISS, MD5
}
