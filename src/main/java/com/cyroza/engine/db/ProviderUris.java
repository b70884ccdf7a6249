package com.cyroza.engine.db;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

public final class ProviderUris {
    private static volatile String authority = null;
    private static volatile Uri baseUri = null;

    public static Uri withPath(Uri uri, String path) {
        return uri.buildUpon().appendPath(path).build();
    }

    public static String getAuthority(Context context) {
        if (TextUtils.isEmpty(authority)) {
            authority = buildAuthority(context.getPackageName());
        }
        return authority;
    }

    private static String buildAuthority(String str) {
        if (TextUtils.isEmpty(authority)) {
            // Double-checked locking on the volatile fields stops concurrent first callers from
            // assigning different values.
            synchronized (ProviderUris.class) {
                if (TextUtils.isEmpty(authority)) {
                    authority = str.concat(".AVLprovider");
                }
            }
        }
        return authority;
    }

    public static Uri getBaseUri(Context context) {
        if (baseUri == null) {
            baseUri = buildBaseUri(context.getPackageName());
        }
        return baseUri;
    }

    private static Uri buildBaseUri(String str) {
        if (baseUri == null) {
            str = buildAuthority(str);
            synchronized (ProviderUris.class) {
                if (baseUri == null) {
                    baseUri = Uri.parse("content://".concat(str));
                }
            }
        }
        return baseUri;
    }
}
