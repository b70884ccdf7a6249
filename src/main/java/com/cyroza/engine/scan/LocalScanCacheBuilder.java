/*
 * Sets the engine and signature library versions on a LocalScanCache and returns it from build
 * only after checking that both are non-empty. The cache is created in the constructor, so setters
 * change it directly and every build call returns that same instance.
 */
package com.cyroza.engine.scan;

import android.content.Context;
import android.text.TextUtils;

/**
 * 构造本地缓存器
 */
public final class LocalScanCacheBuilder {
    
    private final LocalScanCache cache;
    
    /**
     * The cache gets its ProviderClient here, so only the two versions remain to be set before
     * build.
     */
    public LocalScanCacheBuilder(Context context) {
        cache = new LocalScanCache(context, (byte) 0);
    }    

    public LocalScanCache build() {
        if (cache.db == null) {
            throw new IllegalArgumentException("resolver is unset or null");
        }
        if (TextUtils.isEmpty(cache.engineVer)) {
            throw new IllegalArgumentException("engineVer is unset or null");
        }
        if (TextUtils.isEmpty(cache.siglibVer)) {
            throw new IllegalArgumentException("siglibVer is unset or null");
        }
        return cache;
    }

    public LocalScanCacheBuilder setEngineVer(String engineVer) {
        cache.setEngineVer(engineVer);
        return this;
    }

    public LocalScanCacheBuilder setSiglibVer(String siglibVer) {
        cache.setSiglibVer(siglibVer);
        return this;
    }

}
