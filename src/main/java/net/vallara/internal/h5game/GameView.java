/*
 * Hosts an HTML5 game in a WebView, registers a JavaScript bridge object under the name
 * "H5GameBridge", and sends results back into the page by evaluating calls on a configurable
 * global handler object. It also runs a single interstitial ad slot: loadAd fills the ad field,
 * and showAd takes that ad, marks it as showing through currentAdId, and clears the mark when the
 * ad closes. quit tears down the page, and when the game's config has no close countdown and the
 * game asks for a quit ad, it shows that ad first. The current game is read from a shared
 * singleton holder, and Delegate callbacks are posted to the view's message queue.
 */
package net.vallara.internal.h5game;

import android.content.Context;
import android.content.DialogInterface;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.webkit.ConsoleMessage;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.RelativeLayout;

import java.util.List;

import unnamed.AdCallback;
import unnamed.AdFailure;
import unnamed.CachedAd;
import unnamed.CountdownTimer;
import unnamed.DownloadError;
import unnamed.GameConfig;
import unnamed.GameItem;
import unnamed.CurrentGameHolder;
import unnamed.GamePlay;
import unnamed.BaseInterstitialAd;
import unnamed.InterstitialAdHolder;
import unnamed.InterstitialAdapter;
import unnamed.InterstitialManager;
import unnamed.JsBridge;
import unnamed.GameDebugLog;
import unnamed.R;
import unnamed.RewardAd;
import android.support.v7.app.AlertDialog;

public class GameView extends RelativeLayout {
    /**
     * Receives lifecycle events, each one posted via post(): onGameClosed after quit's teardown or
     * a failed page load, onAdShown after setCurrentAdId, and onDismissed after an interstitial
     * closes.
     */
    interface Delegate {
        void onGameClosed();
        void onAdShown();
        void onDismissed();
    }

    /**
     * Non-null only while an interstitial load is in flight, so a second loadAd call in that
     * window is rejected with "ad_is_loading".
     */
    InterstitialAdHolder adLoader;
    /**
     * The loaded interstitial waiting to be shown; showAd clears it, so each loaded ad is handed
     * out at most once.
     */
    BaseInterstitialAd ad;
    /**
     * Reward-ad loader and its loaded adapter; RewardLoadListener clears the loader and stores the
     * first adapter when a load ends.
     */
    public RewardAd loader;
    public InterstitialAdapter interstitial;
    public int countdown;
    public String gameId;
    String gameUrl;
    /**
     * Non-null while an interstitial is on screen; getAdError answers "ad_is_showing" until
     * onAdClosed resets it.
     */
    String currentAdId;

    Delegate delegate;
    public CountdownTimer countdownTimer;

    GameDebugLog logger;

    /**
     * Name of the global JavaScript object that evaluateJs calls into; setJSHandlerName replaces
     * it.
     */
    String jsHandlerName = "HighFive";

    private JsBridge jsBridge = new JsBridge();

    /**
     * Reads the shared singleton on every call, so the result may change between calls and is null
     * when no game is current.
     */
    public GameItem getGamePlay() {
        return CurrentGameHolder.getInstance().currentGame;
    }

    GameConfig getGame() {
        GameItem gamePlay = getGamePlay();
        return gamePlay == null ? null : gamePlay.config;
    }

    /**
     * Does nothing when no game is current. When a quit ad is shown, closing waits for its
     * callback: if showAd fails at once with an error code, the callback runs at once and closing
     * is posted straight away.
     */
    public final void quit() {
        final GameItem gamePlay = getGamePlay();
        if (gamePlay == null) return;

        // Detaches the bridge in both directions and removes the interface and clients before
        // blanking the page, so the unloading page cannot call back into this view.
        final Runnable closeTask = new Runnable() {
            @Override
            public void run() {
                JsBridge bridge = GameView.this.jsBridge;
                if (bridge != null) {
                    bridge.gameView = null;
                    jsBridge = null;
                }

                WebView webView = getWebView();
                webView.removeJavascriptInterface("H5GameBridge");
                webView.setWebViewClient(null);
                webView.setWebChromeClient(null);
                webView.loadUrl("about:blank");

                if (delegate != null) {
                    delegate.onGameClosed();
                }
            }
        };

        if (!gamePlay.config.hasCloseCountdown() && gamePlay.shouldShowQuitAd()) {
            logger.log("VendorAd", "quit show ...");
            // Records whether an ad was ready at the moment of quitting, before any attempt to
            // show it.
            gamePlay.trackQuitAd(ad != null);

            showAd(new AdCallback<String>() {
                @Override
                public void onResult(String object) {
                    logger.log("VendorAd", "quit shown", object);
                    post(closeTask);
                }
            });
            return;
        }
        post(closeTask);
    }

    /**
     * On an error the state is left untouched and the callback gets the code, e.g. "ad_is_showing"
     * while another ad is up. On success the callback gets null, but only after the ad closes.
     */
    public final void showAd(final AdCallback<String> callback) {
        final BaseInterstitialAd currentAd = ad;

        String error = getAdError(currentAd);
        if (error != null) {
            callback.onResult(error);
            return;
        }
        // Clearing the slot before showing lets a new loadAd start while this ad is still on
        // screen.
        ad = null;

        // The URL is captured now, so onAdShown reports the game URL at show time even if gameUrl
        // changes later.
        final String url = gameUrl;
        setCurrentAdId(url);
        currentAd.listener = new BaseInterstitialAd.InterstitialListener() {
            @Override
            public void onAdShown() {
                GamePlay play = GameView.this.getGamePlay();
                if (play != null) {
                    play.onAdShown(url);
                }
            }

            @Override
            public void onAdClicked() {
                GamePlay play = GameView.this.getGamePlay();
                if (play != null) {
                    play.onAdClicked();
                }
            }

            @Override
            public void onAdClosed() {
                // Releases the ad and clears the showing mark first, so that a showAd made from
                // the callback below is not rejected as "ad_is_showing".
                currentAd.release();
                currentAdId = null;
                if (delegate != null) {
                    final Delegate d = delegate;
                    post(new Runnable() {
                        @Override
                        public void run() {
                            d.onDismissed();
                        }
                    });
                }

                GamePlay play = getGamePlay();
                if (play != null) {
                    play.onAdClosed();
                }
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        };
        // Showing is posted so it runs on the view's message-queue thread, after the listener is
        // installed.
        post(new Runnable() {
            @Override
            public void run() {
                currentAd.showAd();
            }
        });
    }

    final WebView getWebView() {
        return (WebView) findViewById(R.id.web);
    }

    /**
     * The showing check comes first, so with an ad on screen and none loaded the result is
     * "ad_is_showing", not "no_ad_loaded".
     */
    public final String getAdError(CachedAd ad) {
        if (currentAdId != null) {
            return "ad_is_showing";
        }
        if (ad == null) {
            return "no_ad_loaded";
        }
        return null;
    }

    /**
     * Callback results: null when an ad is already loaded, "ad_is_loading" during a load, "no_ad"
     * when there is no game URL, and otherwise the outcome reported by onFinished. The callback
     * may be null.
     */
    public final void loadAd(final AdCallback<String> callback) {
        if (ad != null) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }

        if (adLoader != null) {
            if (callback != null) {
                callback.onResult("ad_is_loading");
            }
            return;
        }

        String url = gameUrl;
        if (TextUtils.isEmpty(url)) {
            if (callback != null) {
                callback.onResult("no_ad");
            }
            return;
        }
        adLoader = InterstitialAdHolder.createLoader(url);
        adLoader.load(new InterstitialAdHolder.LoadListener() {
            @Override
            public void onAdsLoaded(List<BaseInterstitialAd> list) {
                adLoader = null;
                // Only the first ad is kept; an empty list leaves the slot null.
                ad = list.size() > 0 ? list.get(0) : null;
            }

            @Override
            public void onFinished(AdFailure error) {
                adLoader = null;
                if (callback != null) {
                    // Null means success; otherwise the loader's message is passed on, or
                    // "no_ad_loaded" when no error object was given.
                    callback.onResult(ad != null ? null : error == null ? "no_ad_loaded" : error.message);
                }
            }
        });
    }

    /**
     * Posted so the WebView is touched on its own thread; KitKat and later use evaluateJavascript,
     * and older versions fall back to a "javascript:" URL.
     */
    final void evaluateJs(final String js) {
        logger.log("eval:", js);
        post(new Runnable() {
            @Override
            public void run() {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                    getWebView().evaluateJavascript(js, null);
                } else {
                    getWebView().loadUrl("javascript:" + js);
                }
            }
        });
    }

    /**
     * With the default handler, method "loadAd" and a null payload, this builds
     * HighFive._invokeDidFinish('loadAd',null); the payload is inserted as a raw JavaScript
     * expression.
     */
    public final void invokeDidFinish(String method, String payload) {
        StringBuilder sb = new StringBuilder();
        String js = sb.append(jsHandlerName).append("._invokeDidFinish('").append(method).append("',").
                append(payload == null ? "null" : payload).append(")").toString();
        evaluateJs(js);
    }

    private void init(Context context) {
        // The game URL and id are copied once at construction, so a later change of the current
        // game is not seen here.
        logger = new GameDebugLog(context, getClass().getSimpleName());
        GameItem gamePlay = getGamePlay();
        if (gamePlay != null) {
            gameUrl = gamePlay.gameUrl;
            gameId = gamePlay.gameId;
        }
        // Inflating must come before getWebView, which finds the WebView by id inside this layout.
        LayoutInflater.from(context).inflate(R.layout.h5_game_view, this);
        WebView webView = getWebView();
        WebSettings settings = webView.getSettings();
        settings.setAllowFileAccess(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            settings.setAllowFileAccessFromFileURLs(true);
            settings.setAllowUniversalAccessFromFileURLs(false);
        }
        settings.setAllowContentAccess(true);
        settings.setAppCacheMaxSize(8388608);
        settings.setAppCachePath(context.getCacheDir().getAbsolutePath());
        settings.setAppCacheEnabled(true);
        settings.setCacheMode(WebSettings.LOAD_DEFAULT);
        settings.setDomStorageEnabled(true);
        settings.setJavaScriptEnabled(true);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            settings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
        // The bridge gets its back reference before it becomes reachable from JavaScript; quit
        // clears it again.
        jsBridge.gameView = this;
        webView.addJavascriptInterface(jsBridge, "H5GameBridge");
        webView.setWebChromeClient(new WebChromeClient() {
            @Override
            public boolean onConsoleMessage(ConsoleMessage msg) {
                logger.log(msg.sourceId(), "#", msg.lineNumber(), ":", msg.message());
                // Returning true marks each console message as handled after it is logged.
                return true;
            }
        });
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int code, final String description, String failedUrl) {
                // Only a failure of the page itself closes the game.
                if (failedUrl.equalsIgnoreCase(view.getUrl())) {
                    DownloadError error = new DownloadError("network_connection_failed", description);
                    // Closing is posted so the delegate is called from the view's message queue,
                    // not from inside the WebView callback.
                    post(new Runnable() {
                        @Override
                        public void run() {
                            GameItem play = getGamePlay();
                            Delegate delegate = GameView.this.delegate;
                            if (delegate != null) {
                                delegate.onGameClosed();
                            }
                        }
                    });
                }
            }
        });
    }

    /**
     * Both constructors run the same init, so inflated and code-built views are set up alike.
     */
    public GameView(Context context) {
        super(context);
        init(context);
    }

    public GameView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Quit either starts the game's close countdown or quits at once; Cancel only dismisses the
     * dialog.
     */
    final void showCloseAlert() {
        Resources resources = getResources();
        AlertDialog dialog = new AlertDialog.Builder(getContext()).create();
        dialog.setTitle(R.string.game_close_alert_message);
        dialog.setButton(DialogInterface.BUTTON_POSITIVE, resources.getString(R.string.game_close_alert_quit), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                GameConfig game = getGame();
                if (game != null && game.hasCloseCountdown()) {
                    // Once a timer exists, further Quit presses only log, so at most one countdown
                    // is started and quit runs when it fires.
                    if (countdownTimer != null) {
                        logger.log("touchUpClose but timer is on countdown.");
                    } else {
                        countdownTimer = new CountdownTimer();
                        countdownTimer.start(new Runnable() {
                            @Override
                            public void run() {
                                GameView.this.quit();
                            }
                        });
                        // Tells the page that the close button was released, so the game can react
                        // while the countdown runs.
                        evaluateJs(jsHandlerName + "._closeButtonTouchUp()");
                    }
                    return;
                }
                quit();
            }
        });

        dialog.setButton(DialogInterface.BUTTON_NEGATIVE, resources.getString(R.string.game_close_alert_cancel), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }

    /**
     * The delegate is notified on every call, whatever the value passed, including null.
     */
    public final void setCurrentAdId(String currentAdId) {
        this.currentAdId = currentAdId;
        if (delegate != null) {
            final Delegate d = delegate;
            post(new Runnable() {
                @Override
                public void run() {
                    d.onAdShown();
                }
            });
        }
    }

    void setDelegate(Delegate delegate) {
        this.delegate = delegate;
    }

    /**
     * The name must refer to a global JavaScript object that defines _invokeDidFinish and
     * _closeButtonTouchUp.
     */
    public void setJSHandlerName(String handlerName) {
        this.jsHandlerName = handlerName;
    }
}
