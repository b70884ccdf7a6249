package com.cyroza.engine.http.params;

/** The same steps as net.params.HttpParams. */
public final class HttpParams extends com.cyroza.engine.net.params.HttpParams {
}
