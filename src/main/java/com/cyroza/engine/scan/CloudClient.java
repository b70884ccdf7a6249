/*
 * Sends one batch of cloud requests in a single blocking HTTP POST and returns the parsed
 * verdicts. The JSON body combines the ScanConfig credentials, the app package, the mode and each
 * request, and is written as UTF-8. A non-200 status, or any I/O, JSON or runtime failure, becomes
 * a CloudException, and the connection is disconnected on every path. Results match requests only
 * by position.
 */
package com.cyroza.engine.scan;

import android.content.Context;

import com.cyroza.engine.util.IoUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the cloud scan service about files: POSTs JSON
 * {"appId","appKey","apiVersion","pkg","mode","items":[{"path","pkg","md5","fastHash"}]} to the
 * configured URL and reads {"results":[{"verdict","virusName","cost"}]} in item order.
 */
public final class CloudClient {

    private CloudClient() {
    }

    /**
     * Every element of requests must be a CloudRequest; any other element throws
     * ClassCastException, which is reported as a CloudException.
     */
    public static List scan(Context context, ScanConfig config, List requests, int mode) throws CloudException {
        HttpURLConnection conn = null;
        try {
            JSONObject body = new JSONObject();
            body.put("appId", config.getAppId());
            body.put("appKey", config.getAppKey());
            body.put("apiVersion", config.getApiVersion());
            body.put("pkg", context.getPackageName());
            body.put("mode", mode);
            JSONArray items = new JSONArray();
            for (Object o : requests) {
                CloudRequest r = (CloudRequest) o;
                // The md5 field carries the request data.
                items.put(new JSONObject().put("path", r.getPath()).put("pkg", r.getPackageName())
                        .put("md5", r.getRequestData()).put("fastHash", r.getFastHash()));
            }
            body.put("items", items);

            conn = (HttpURLConnection) new URL(config.getUrl()).openConnection();
            // A timeout of 0 or less falls back to 10000 ms, and the same value serves as both the
            // connect and the read limit.
            int timeout = config.getTimeout() > 0 ? config.getTimeout() : 10000;
            conn.setConnectTimeout(timeout);
            conn.setReadTimeout(timeout);
            conn.setRequestMethod("POST");
            conn.setDoOutput(true);
            conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            OutputStream out = conn.getOutputStream();
            out.write(body.toString().getBytes("UTF-8"));
            out.close();
            if (conn.getResponseCode() != 200) {
                throw new CloudException("cloud scan status " + conn.getResponseCode(), null);
            }
            InputStream in = conn.getInputStream();
            String text;
            try {
                text = IoUtils.readString(in, "UTF-8");
            } finally {
                // The stream is closed even if reading it fails.
                IoUtils.closeQuietly(in);
            }
            // A missing results array yields an empty list, and the list can hold fewer entries
            // than there were requests.
            JSONArray results = new JSONObject(text).optJSONArray("results");
            List list = new ArrayList();
            for (int i = 0; results != null && i < results.length(); i++) {
                JSONObject r = results.getJSONObject(i);
                // Missing fields default to verdict 0 (unknown), a null virus name and a cost of
                // 0; the verdict is narrowed to a byte.
                list.add(new CloudResult((byte) r.optInt("verdict"), r.optString("virusName", null), r.optLong("cost")));
            }
            return list;
        } catch (IOException e) {
            throw new CloudException("cloud scan failed", e);
        } catch (JSONException e) {
            throw new CloudException("bad cloud answer", e);
        } catch (RuntimeException e) {
            // Runtime errors such as a bad cast are wrapped as well, so callers handle a single
            // checked exception.
            throw new CloudException("cloud scan failed", e);
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }
}
