/*
 * Captures the starting thread's Looper, does the blocking connection work on a new thread, then
 * posts one runnable back that either hands the parsed object to request.onResponse or calls
 * failAll with a TaskError. The request field must be set before a response arrives; HttpRequest's
 * constructor sets it.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import com.cyroza.engine.util.IoUtils;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

import org.json.JSONObject;

/**
 * Runs one HTTP request for its HttpRequest: sends the JSON body off the calling thread and
 * answers on the Looper of the thread that started it. 200 with a JSON object body is success;
 * any other answer fails the request with the HTTP code (-1 when no answer came).
 */
public final class HttpConnection extends TaskScheduler {
    public enum HttpMethod {
        GET, POST
    }

    private final String url;
    private final HttpMethod method;
    private final JSONObject body;
    HttpRequest request;

    HttpConnection(String url, HttpMethod method, JSONObject body) {
        this.url = url;
        this.method = method;
        this.body = body;
    }

    @Override
    public void execute() {
        // Read here, on the starting thread, because on the new thread myLooper would be null. A
        // caller without a Looper gets its answer on the main thread.
        Looper looper = Looper.myLooper();
        final Handler answer = new Handler(looper != null ? looper : Looper.getMainLooper());
        new Thread("HttpConnection") {
            @Override
            public void run() {
                // Stays -1 when opening or connecting throws before a response code is read.
                int code = -1;
                JsonObject result = null;
                String message;
                try {
                    HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
                    connection.setConnectTimeout(15000);
                    connection.setReadTimeout(15000);
                    connection.setRequestMethod(method.name());
                    // Only a POST with a body writes one; a GET or a null body sends nothing.
                    if (method == HttpMethod.POST && body != null) {
                        connection.setDoOutput(true);
                        connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                        OutputStream out = connection.getOutputStream();
                        out.write(body.toString().getBytes("UTF-8"));
                        out.close();
                    }
                    code = connection.getResponseCode();
                    message = connection.getResponseMessage();
                    if (code == HttpURLConnection.HTTP_OK) {
                        InputStream in = connection.getInputStream();
                        // A 200 whose body is not a JSON object throws here, so the request fails
                        // with code 200 and the exception text.
                        result = JsonParser.parseString(IoUtils.readString(in, "UTF-8")).getAsJsonObject();
                        in.close();
                    }
                    connection.disconnect();
                } catch (Exception e) {
                    message = String.valueOf(e);
                }
                final int finalCode = code;
                final JsonObject finalResult = result;
                final String finalMessage = message;
                answer.post(new Runnable() {
                    @Override
                    public void run() {
                        // Success is decided by a parsed result, not by the code; a 404, for
                        // example, leaves the result null and fails with 404 and the server's
                        // message.
                        if (finalResult != null) {
                            request.onResponse(finalResult);
                        } else {
                            failAll(new TaskError(finalCode, finalMessage));
                        }
                    }
                });
            }
        }.start();
    }
}
