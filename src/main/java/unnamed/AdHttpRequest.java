/*
 * Fetches one URL with a GET on a new thread named "AdRequest" and reports the outcome on the main
 * looper. start() fires the start listener on the caller's thread, then the worker runs fetch(),
 * which fills statusCode, body and error, and posts one delivery runnable. cancel() sets a
 * volatile flag that both the read loop and that delivery check, so a cancelled request reports
 * nothing.
 */
package unnamed;

import android.os.Handler;
import android.os.Looper;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * A plain HTTP GET of an ad resource, run on its own thread; the listeners hear it on the main
 * thread unless it was cancelled.
 */
public final class AdHttpRequest {
    public interface OnStartListener {
        void onStarted();
    }

    public interface OnResultListener {
        void onFailed(AdFailure error);

        void onFinished(AdHttpRequest request);
    }

    /**
     * Shared by every request; results are posted here so listeners always run on the main thread.
     */
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    private final String url;
    private OnStartListener startListener;
    private OnResultListener resultListener;
    private volatile boolean cancelled;
    private AdFailure error;
    public int statusCode;
    /**
     * Filled only for a 2xx response whose read ends without an exception; otherwise it stays
     * null.
     */
    public byte[] body;

    public AdHttpRequest(String url) {
        this.url = url;
    }

    public String getUrl() {
        return url;
    }

    public void setOnStartListener(OnStartListener listener) {
        startListener = listener;
    }

    public void setOnResultListener(OnResultListener listener) {
        resultListener = listener;
    }

    /**
     * Needs both no exception and a 2xx status: 204 passes, while 304 or 404 fail.
     */
    public boolean isSuccessful() {
        return error == null && statusCode >= 200 && statusCode < 300;
    }

    public AdFailure getError() {
        // An exception's failure wins; otherwise one is built from the status, so a 404 gives code
        // 404 and message "HTTP 404".
        return error != null ? error : new AdFailure(statusCode, "HTTP " + statusCode);
    }

    public void start() {
        if (startListener != null) {
            startListener.onStarted();
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                fetch();
                MAIN.post(new Runnable() {
                    @Override
                    public void run() {
                        OnResultListener l = resultListener;
                        if (cancelled || l == null) {
                            return;
                        }
                        // onFinished also receives non-2xx responses, because error is set only by
                        // an exception; the listener tells them apart with isSuccessful().
                        if (error != null) {
                            l.onFailed(error);
                        } else {
                            l.onFinished(AdHttpRequest.this);
                        }
                    }
                });
            }
        }, "AdRequest").start();
    }

    private void fetch() {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            statusCode = connection.getResponseCode();
            if (statusCode >= 200 && statusCode < 300) {
                InputStream in = connection.getInputStream();
                ByteArrayOutputStream out = new ByteArrayOutputStream();
                byte[] buffer = new byte[8192];
                int n;
                // Checking cancelled on each pass stops the read early; the partial body is never
                // delivered, since the posted runnable drops cancelled requests.
                while (!cancelled && (n = in.read(buffer)) != -1) {
                    out.write(buffer, 0, n);
                }
                in.close();
                body = out.toByteArray();
            }
        } catch (Exception e) {
            // Any failure, such as a bad URL or a timeout, becomes code -1; a null message turns
            // into the text "null" through String.valueOf.
            error = new AdFailure(-1, String.valueOf(e.getMessage()));
        } finally {
            if (connection != null) {
                // Runs on success and failure alike, after the body has been copied out.
                connection.disconnect();
            }
        }
    }

    public void cancel() {
        cancelled = true;
    }
}
