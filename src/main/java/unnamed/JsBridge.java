/*
 * Exposes three JavascriptInterface methods to the H5 game page. Each one reads the current
 * gameView once, does nothing when it is null, and otherwise posts its work to that view. This way
 * loadAd, showAd and quit run on the view's thread rather than on the JavaScript binding thread,
 * and ad results come back through an AdCallback.
 */
package unnamed;

import android.webkit.JavascriptInterface;

import net.vallara.internal.h5game.GameView;

import org.json.JSONObject;

/**
 * The "H5GameBridge" object the H5 game calls. Each call runs on the game view's thread and
 * answers through GameView.invokeDidFinish(method, payload): null on success, else the quoted
 * error code.
 */
public final class JsBridge {
    /**
     * Public and mutable, so the bridge acts on whichever view is set when a call arrives.
     */
    public GameView gameView;

    public static String toErrorCode(String message) {
        // JSONObject.quote wraps the message in double quotes and escapes it, so it reaches
        // JavaScript as a string literal; for example, a"b becomes "a\"b".
        return JSONObject.quote(message);
    }

    @JavascriptInterface
    public void loadAd() {
        // Copied to a final local so the posted Runnable uses the view seen now, even if gameView
        // is changed or cleared before the Runnable runs.
        final GameView view = gameView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.loadAd(new AdCallback<String>() {
                        @Override
                        public void onResult(String error) {
                            view.invokeDidFinish("loadAd", error == null ? null : toErrorCode(error));
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void showAd() {
        final GameView view = gameView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.showAd(new AdCallback<String>() {
                        @Override
                        public void onResult(String error) {
                            view.invokeDidFinish("showAd", error == null ? null : toErrorCode(error));
                        }
                    });
                }
            });
        }
    }

    @JavascriptInterface
    public void close() {
        final GameView view = gameView;
        if (view != null) {
            view.post(new Runnable() {
                @Override
                public void run() {
                    view.quit();
                }
            });
        }
    }
}
