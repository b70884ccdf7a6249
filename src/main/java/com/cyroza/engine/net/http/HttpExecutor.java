/*
 * The single method Downloader uses to run its request; net.http.HttpClient and all its subclasses
 * implement it.
 */
package com.cyroza.engine.net.http;

import com.cyroza.engine.net.request.HttpGetRequest;
import com.cyroza.engine.net.response.HttpResponse;

import java.io.IOException;

/** Runs one request. */
public interface HttpExecutor {

    HttpResponse execute(HttpGetRequest request) throws IOException;
}
