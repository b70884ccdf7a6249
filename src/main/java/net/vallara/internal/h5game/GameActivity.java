/*
 * Hosts an HTML5 game in a GameView for the game held in CurrentGameHolder. onCreate sends the
 * toolbar close item and the back button to the close alert and installs a delegate that turns ad
 * display and dismissal into session pause and resume. It then either loads the game URL at once
 * or first plays a loading screen, during which an entry interstitial may be preloaded and shown.
 * onStart and onStop forward resume and pause to the web view and the page script and adjust a
 * resume counter; the counter reaching 1 starts a GamePlay session and reaching 0 ends it.
 * onDestroy tears down the ad objects and the game play.
 */
package net.vallara.internal.h5game;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

import unnamed.AdCallback;
import unnamed.DownloadCallback;
import unnamed.DownloadError;
import unnamed.GameConfig;
import unnamed.GameItem;
import unnamed.CurrentGameHolder;
import unnamed.GamePlay;
import unnamed.IconDownloader;
import unnamed.BaseInterstitialAd;
import unnamed.InterstitialAdHolder;
import unnamed.InterstitialManager;
import unnamed.GameDebugLog;
import unnamed.R;

public class GameActivity extends AppCompatActivity {
    /**
     * Created in onCreate and used later by the delayed runnables and callbacks.
     */
    GameDebugLog log;

    /**
     * Net count of resume signals minus pause signals from the lifecycle and the ad delegate. For
     * example, onStart gives 1 (the session starts), an ad shown gives 0 (the session ends), and
     * the ad dismissed gives 1 (a new start time).
     */
    private int resumeCount = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        log = new GameDebugLog(this, getClass().getSimpleName());

        setContentView(R.layout.h5_game_activity);

        Toolbar toolbar = getToolbar();
        setSupportActionBar(toolbar);
        // Only the close item is handled; any other item returns false so it is processed
        // elsewhere.
        toolbar.setOnMenuItemClickListener(new Toolbar.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem item) {
                boolean handled = false;
                if (item.getItemId() == R.id.action_close) {
                    getGameView().showCloseAlert();
                    handled = true;
                }
                return handled;
            }
        });

        GameLoadingView loadingView = getLoadingView();
        final GameView gameView = getGameView();
        // An ad appearing counts as a pause and its dismissal as a resume, so time spent on an ad
        // is kept out of the play session.
        gameView.setDelegate(
                new GameView.Delegate() {
                    @Override
                    public final void onDismissed() {
                        updateSessionState(true);
                    }

                    @Override
                    public final void onAdShown() {
                        updateSessionState(false);
                    }

                    @Override
                    public final void onGameClosed() {
                        finish();
                    }
                }
        );

        final GameItem item = CurrentGameHolder.getInstance().currentGame;
        // With no current game there is nothing to show, and the activity closes before any view
        // is configured.
        if (item == null) {
            finish();
        } else {
            final GameConfig config = item.config;

            // toolbar
            findViewById(R.id.layout_toolbar).setVisibility(config.isToolbarVisible() ? View.VISIBLE : View.GONE);

            // True whenever the toolbar is visible; in that case the loading animation and the
            // entry-ad path are skipped and the game loads immediately.
            final boolean fullScreen = config.isToolbarVisible();
            // Rereads the current game when it runs, because up to 3000 ms may pass after onCreate
            // and the holder may have been cleared. It hides the loading view before loading.
            final Runnable loadRunnable = new Runnable() {
                @Override
                public void run() {
                    final GameItem item = CurrentGameHolder.getInstance().currentGame;
                    if (item != null) {
                        log.log("loading game");
                        getLoadingView().setVisibility(View.GONE);
                        final GameConfig config = item.config;

                        String url;
                        if (item.preferLocal && config.hasLocalPath()) {
                            url = "file://" + config.getLocalPath();
                        } else {
                            url = config.getUrl();
                        }

                        gameView.logger.log("load game from", url);
                        gameView.getWebView().loadUrl(url);
                    }
                }
            };

            if (fullScreen) {
                loadRunnable.run();
            } else {
                // animations


                ImageView iconImage = loadingView.getIconView();
                // Animates from the alpha 0 and translationY -500 that GameLoadingView's
                // constructor sets, so the icon fades in while dropping into place.
                ObjectAnimator iconAnim = ObjectAnimator.ofPropertyValuesHolder(
                        iconImage,
                        PropertyValuesHolder.ofFloat("alpha", 0, 1),
                        PropertyValuesHolder.ofFloat("translationY", -500, 0));
                iconAnim.setDuration(300);
                iconAnim.start();

                TextView titleView = loadingView.getTitleView();
                ObjectAnimator titleAnim = ObjectAnimator.ofFloat(titleView, "alpha", 0, 1);
                titleAnim.setDuration(300);
                titleAnim.start();

                ProgressBar progressBar = loadingView.getProgressBar();
                ObjectAnimator progressAnim1 = ObjectAnimator.ofFloat(progressBar, "alpha", 0, 1);
                progressAnim1.setDuration(300);
                progressAnim1.start();
                TextView loadingTextView = loadingView.getLoadingTextView();
                ObjectAnimator loadingTextAnim2 = ObjectAnimator.ofFloat(loadingTextView, "alpha", 0, 1);
                loadingTextAnim2.setDuration(300);
                loadingTextAnim2.start();
                // The bar has 10000 steps with the secondary track full. Its progress is driven by
                // time alone: it starts after the 300 ms fade-in and reaches 10000 at 3300 ms.
                progressBar.setMax(10000);
                progressBar.setIndeterminate(false);
                progressBar.setSecondaryProgress(10000);
                ObjectAnimator progressAnim2 = ObjectAnimator.ofInt(progressBar, "progress", 0, 10000);
                progressAnim2.setDuration(3000L);
                progressAnim2.setStartDelay(300);
                progressAnim2.start();

                // The entry ad path is active only when the 0x2 bit of adFlags is set; in that
                // case an interstitial for the item's placement is requested now so it can be
                // ready by the 3000 ms mark.
                final boolean preloadAd = (item.adFlags & 0x2) != 0;
                log.log("VendorAd", "loading, preload?", preloadAd);
                if (preloadAd) {
                    InterstitialManager.getInstance().preload(item.adPlacement);
                }

                // Runs 3000 ms after onCreate, while the progress animation may still be running.
                gameView.postDelayed(
                        new Runnable() {
                            @Override
                            public final void run() {
                                final GameItem item = CurrentGameHolder.getInstance().currentGame;
                                if (item != null) {
                                    // Captured before the ad is shown, so the ad callback uses
                                    // this value.
                                    final boolean reloadVendorAd = item.shouldLoadAd();
                                    boolean showAd = false;

                                    // An ad is shown only on the preload path. It is either the
                                    // one the GameView already holds or the first loaded ad for
                                    // its game URL; with neither, showAd stays false.
                                    if (preloadAd) {
                                        if (gameView.ad != null) {
                                            showAd = true;
                                        } else {
                                            List<BaseInterstitialAd> ads = InterstitialAdHolder.getLoadedAds(gameView.gameUrl);
                                            if (!ads.isEmpty()) {
                                                gameView.ad = ads.get(0);
                                                showAd = true;
                                            }
                                        }

                                    }
                                    if (showAd) {
                                        log.log("VendorAd", "enter show ...");
                                        // After the entry ad reports a result, another ad is
                                        // requested if the captured flag allows it.
                                        gameView.showAd(new AdCallback() {
                                            @Override
                                            public final void onResult(Object params) {
                                                log.log("VendorAd", "enter shown, load again?", reloadVendorAd);
                                                if (reloadVendorAd) {
                                                    gameView.loadAd(null);
                                                }
                                            }
                                        });
                                    } else {
                                        log.log("VendorAd", "enter don't show, load exit ad?", reloadVendorAd);
                                        if (item.shouldLoadAd()) {
                                            gameView.loadAd(null);
                                        }
                                    }

                                    // The entry-ad outcome is recorded only when preloading was
                                    // requested.
                                    if (preloadAd) {
                                        item.setEnterAdShown(showAd);
                                    }
                                    // The game loads right after showAd is called, without waiting
                                    // for the ad callback.
                                    loadRunnable.run();
                                }
                            }
                        },
                        3000
                );
            }


            // load view
            TextView tv = (TextView) findViewById(R.id.tv_title);
            tv.setText(config.getTitle());

            String icon = config.getIconUrl();
            Bitmap iconBitmap = item.iconBitmap;
            // The icon comes from the first available source: a bitmap in memory, then a local
            // file, then a download of the config's icon URL. A bitmap in memory sets only the
            // iv_logo view, while the file route also updates the loading view's icon.
            if (iconBitmap != null) {
                setIconBitmap(iconBitmap);
            } else {
                final String iconPath = item.iconPath;
                if (!TextUtils.isEmpty(iconPath)) {
                    loadIconFromFile(iconPath);
                } else if (!TextUtils.isEmpty(icon)) {
                    IconDownloader.download(this, icon, new DownloadCallback() {
                        @Override
                        public final void onComplete(Object param1, Object param2) {
                            // The download callback passes the saved path first and an error
                            // second; a null path means the download failed and only a log line
                            // results.
                            String path = (String) param1;
                            DownloadError error = (DownloadError) param2;
                            if (path == null) {
                                log.log("download icon failed", error);
                            } else {
                                loadIconFromFile(path);
                            }
                        }
                    });
                }
            }


        }
    }

    /**
     * Resumes the WebView, notifies the page through the JS handler's _resumed(), then counts a
     * resume, which starts a session when the count reaches 1.
     */
    @Override
    protected void onStart() {
        super.onStart();

        GameView gameView = getGameView();
        gameView.getWebView().onResume();
        gameView.evaluateJs(gameView.jsHandlerName + "._resumed()");
        updateSessionState(true);
    }

    /**
     * The page is told _paused() before the WebView is paused, the reverse of the order in
     * onStart, and then a pause is counted.
     */
    @Override
    protected void onStop() {
        super.onStop();

        GameView gameView = getGameView();
        gameView.evaluateJs(gameView.jsHandlerName + "._paused()");
        gameView.getWebView().onPause();
        updateSessionState(false);
    }

    @Override
    protected void onDestroy() {
        // Clearing the listener and later the delegate stops the toolbar and the GameView from
        // calling back into a destroyed activity.
        getToolbar().setOnMenuItemClickListener(null);

        final GameView gameView = getGameView();
        gameView.logger.log(
                "destroy",
                "interstitial:",
                gameView.adLoader,
                gameView.ad,
                "reward:",
                gameView.loader,
                gameView.interstitial
        );

        // Each ad object is destroyed and then set to null, so repeated teardown finds nothing to
        // destroy.
        if (gameView.adLoader != null) {
            gameView.adLoader.destroy();
            gameView.adLoader = null;
        }
        if (gameView.ad != null) {
            gameView.ad.destroy();
            gameView.ad = null;
        }

        if (gameView.loader != null) {
            gameView.loader.destroy();
            gameView.loader = null;
        }
        if (gameView.interstitial != null) {
            gameView.interstitial.destroy();
            gameView.interstitial = null;
        }

        GamePlay gamePlay = gameView.getGamePlay();
        if (gamePlay != null) {
            gamePlay.destroy();
        }
        gameView.setDelegate(null);
        super.onDestroy();
    }

    /**
     * Only the transitions matter: a resume that brings the count to 1 stamps the play's start
     * time, and a pause that brings it to 0 tells the page _sessionEnded() and ends the play's
     * session. Other values, such as 2 after a resume during an active session, change nothing
     * else.
     */
    private void updateSessionState(boolean resume) {
        resumeCount += resume ? 1 : -1;
        if (resume && resumeCount == 1) {
            GamePlay play = getGameView().getGamePlay();
            if (play != null) {
                play.startTime = System.currentTimeMillis();
            }
        } else if (!resume && resumeCount == 0) {
            GameView gameView = getGameView();
            gameView.evaluateJs(gameView.jsHandlerName + "._sessionEnded()");

            GamePlay play = gameView.getGamePlay();
            if (play != null) {
                play.onSessionEnded();
            }
        }
    }

    private void setIconBitmap(Bitmap iconBitmap) {
        ImageView iconView = (ImageView) findViewById(R.id.iv_logo);
        if (iconView != null) {
            iconView.setImageBitmap(iconBitmap);
        }
    }

    /**
     * The file is decoded on a worker thread and the views are touched only through runOnUiThread.
     * A failed decode (null) is logged and leaves the icon unchanged.
     */
    private void loadIconFromFile(final String path) {
        new Thread() {
            @Override
            public final void run() {
                final Bitmap iconBitmap = BitmapFactory.decodeFile(path);
                log.log("decoded icon", iconBitmap, "from", path);
                if (iconBitmap != null) {
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            setIconBitmap(iconBitmap);
                            getLoadingView().setIconImage(iconBitmap);
                        }
                    });
                }
            }
        }.start();
    }

    /**
     * Looked up on every call; the view comes from the inflated h5_game_activity layout.
     */
    private GameView getGameView() {
        return (GameView) findViewById(R.id.h5_game_view);
    }

    private Toolbar getToolbar() {
        return (Toolbar) findViewById(R.id.h5_game_toolbar);
    }

    private GameLoadingView getLoadingView() {
        return (GameLoadingView) findViewById(R.id.loading_view);
    }

    /**
     * Back does not finish the activity directly; the GameView's close alert decides.
     */
    @Override
    public void onBackPressed() {
        getGameView().showCloseAlert();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflates the menu that provides the action_close item handled by the toolbar listener.
        getMenuInflater().inflate(R.menu.main, menu);
        return super.onCreateOptionsMenu(menu);
    }
}
