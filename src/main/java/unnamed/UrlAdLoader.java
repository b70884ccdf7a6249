/*
 * Load job that fetches one url with an AdHttpRequest. onStart fails at once with 404 "url empty"
 * when the url is empty, and otherwise starts the request. A successful response leads to
 * notifySuccess; any other response leads to an AdFailure carrying its status code. Request errors
 * go to onFail unchanged, and clear also cancels the request.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Loads one url through an AdHttpRequest. url is taken from the request.
 */
public class UrlAdLoader extends AdLoadJob {
    protected final String url;
    protected final AdHttpRequest request;

    private UrlAdLoader(final AdHttpRequest request) {
        this.url = request.getUrl();
        this.request = request;
        this.request.setOnStartListener(new AdHttpRequest.OnStartListener() {
            @Override
            public final void onStarted() {
                // walks a snapshot of the listeners; nothing is done per listener
                for (final Object listener : new ArrayList<>(UrlAdLoader.this.listeners)) {
                }
            }
        });
        this.request.setOnResultListener(new AdHttpRequest.OnResultListener() {
            @Override
            public final void onFailed(final AdFailure error) {
                UrlAdLoader.this.onFail(error);
            }

            @Override
            public final void onFinished(final AdHttpRequest finishedRequest) {
                // finished is set only when a response arrives; the onFailed path calls onFail
                // without setting it.
                UrlAdLoader.this.finished = true;
                final int statusCode = finishedRequest.statusCode;
                if (finishedRequest.isSuccessful()) {
                    UrlAdLoader.this.notifySuccess();
                } else {
                    UrlAdLoader.this.onFail(new AdFailure(statusCode, ""));
                }
            }
        });
    }

    UrlAdLoader(final String url) {
        this(new AdHttpRequest(url));
    }

    @Override
    protected void onStart() {
        Logger.log(this.url);
        if (TextUtils.isEmpty(this.url)) {
            this.onFail(new AdFailure(404, "url empty"));
        } else {
            this.request.start();
        }
    }

    @Override
    protected final void clear() {
        super.clear();
        // Cancels after the base clear, so a request still in flight is stopped as well.
        this.request.cancel();
    }
}
