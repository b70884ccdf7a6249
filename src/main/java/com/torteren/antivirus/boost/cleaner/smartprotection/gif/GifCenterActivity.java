package com.torteren.antivirus.boost.cleaner.smartprotection.gif;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.torteren.antivirus.boost.cleaner.moment.view.TextureVideoView;

import unnamed.GifPreloader;

/**
 * Full-screen player of the cached recommended gifs: plays the current one in a loop; a tap moves
 * on to the next cached gif, or closes the screen when there is none.
 */
public class GifCenterActivity extends Activity {
    private TextureVideoView videoView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        videoView = new TextureVideoView(this);
        videoView.setGainAudioFocus(false);
        videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        videoView.setOnCompletionListener(new TextureVideoView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                videoView.start();
            }
        });
        videoView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                GifPreloader.advanceGifIndex();
                playCurrent();
            }
        });
        setContentView(videoView, new ViewGroup.LayoutParams(-1, -1));
        playCurrent();
    }

    private void playCurrent() {
        if (!GifPreloader.hasCurrentGif()) {
            finish();
            return;
        }
        // Fetches the next few gifs so the following taps find them cached.
        GifPreloader.preloadCurrent();
        videoView.setVideoPath(GifPreloader.getCurrentGifPath());
        videoView.start();
    }
}
