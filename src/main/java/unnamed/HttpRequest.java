/*
 * Binds a new HttpConnection to this task as its scheduler and back-links it, so the connection
 * can call onResponse.
 */
package unnamed;

import android.content.Context;

import com.google.gson.JsonObject;

import org.json.JSONObject;

/** One JSON request to a server; its listener hears the answer on the starting thread. */
public class HttpRequest extends Task {
    public interface HttpResponseListener {
        void onSuccess(JsonObject response);

        void onFailure(TaskError error);
    }

    public HttpResponseListener listener;

    public HttpRequest(Context context, String url, HttpConnection.HttpMethod method, JSONObject body) {
        super(new HttpConnection(url, method, body));
        ((HttpConnection) scheduler).request = this;
    }

    final void onResponse(JsonObject response) {
        // Both result paths copy listener to a local before finish or super.fail runs, then notify
        // that copy; a null listener means the answer is dropped silently.
        HttpResponseListener current = listener;
        finish();
        if (current != null) {
            current.onSuccess(response);
        }
    }

    @Override
    public void fail(TaskError error) {
        HttpResponseListener current = listener;
        super.fail(error);
        if (current != null) {
            current.onFailure(error);
        }
    }
}
