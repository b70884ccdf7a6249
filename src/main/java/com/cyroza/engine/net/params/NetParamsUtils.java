package com.cyroza.engine.net.params;

/** The HttpParams steps under the name NetClient's callers use. */
public final class NetParamsUtils extends HttpParams {
}
