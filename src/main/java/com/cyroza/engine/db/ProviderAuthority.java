package com.cyroza.engine.db;

import android.text.TextUtils;

/**
 * A separate pair of static strings, independent of ProviderUris. An empty argument is ignored,
 * and the URI is rebuilt together with the authority so the two stay consistent.
 */
public final class ProviderAuthority {
    public static String authority = "com.cyroza.engine.security.AVLprovider";
    public static String baseUri = "content://".concat(authority);

    public static void setAuthority(String str) {
        if (!TextUtils.isEmpty(str)) {
            authority = str + ".AVLprovider";
            baseUri = "content://".concat(authority);
        }
    }
}
