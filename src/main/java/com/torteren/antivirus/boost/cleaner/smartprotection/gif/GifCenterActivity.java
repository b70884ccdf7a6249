package com.torteren.antivirus.boost.cleaner.smartprotection.gif;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import unnamed.GifCenterRefreshTask;
import unnamed.GifPreloader;
import unnamed.GifVideoView;

/**
 * Full-screen player of the recommended gifs: plays the current one in a loop, with a spinner
 * while it downloads; a tap moves on to the next gif, or closes the screen past the last one.
 */
public class GifCenterActivity extends Activity {
    private FrameLayout container;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        container = new FrameLayout(this);
        container.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The index advances before the task is posted, so the task sees the new position.
                GifPreloader.advanceGifIndex();
                container.post(GifCenterRefreshTask.create(GifCenterActivity.this));
            }
        });
        // -1 is MATCH_PARENT, so the container fills the window and the whole screen takes the
        // tap.
        setContentView(container, new ViewGroup.LayoutParams(-1, -1));
        refreshGifs(this);
    }

    /** Shows the current gif, or closes the screen when there is none left. */
    public static void refreshGifs(GifCenterActivity activity) {
        // The check comes before the views are cleared, so past the last gif the screen finishes
        // with the old gif still shown.
        if (!GifPreloader.hasNextGif()) {
            activity.finish();
            return;
        }
        // Drops the previous gif's view so only one plays at a time.
        activity.container.removeAllViews();
        activity.container.addView(new GifVideoView(activity, GifPreloader.getCurrentGifUrl()),
                new ViewGroup.LayoutParams(-1, -1));
        // Fetches the next few gifs so the following taps find them cached; posted, so it starts
        // once the view is in the window and listens (a cached gif reports at once).
        activity.container.post(new Runnable() {
            @Override
            public void run() {
                GifPreloader.preloadCurrent();
            }
        });
    }
}
