/*
 * Frame layout that plays the cached file of one GIF URL in a TextureVideoView, without taking
 * audio focus, over a rounded translucent background, alongside a progress wheel. On attach it
 * shows and spins the wheel, plays the file if it is already cached, and subscribes to
 * EVENT_GIF_DOWNLOAD_SUCCESS. A success event for its own URL stops and hides the wheel and starts
 * playback. On detach it stops the wheel and unsubscribes.
 */
package unnamed;

import android.content.Context;
import android.view.Gravity;
import android.widget.FrameLayout;

import com.torteren.antivirus.boost.cleaner.customize.view.ProgressWheel;
import com.torteren.antivirus.boost.cleaner.moment.view.TextureVideoView;

public final class GifVideoView extends FrameLayout implements EventListener {
    private ProgressWheel progressWheel;

    private TextureVideoView videoView;
    private String gifUrl;

    public GifVideoView(Context context, final String gifUrl) {
        super(context);

        this.gifUrl = gifUrl;

        progressWheel = new ProgressWheel(context);
        progressWheel.setBarColor(0x99FFFFFF);
        progressWheel.setCircleRadius(DimenUtils.dpToPx(30.0F));
        // -2 is LayoutParams.WRAP_CONTENT; the wheel is centred in the frame.
        LayoutParams progressLp = new LayoutParams(-2, -2);
        progressLp.gravity = Gravity.CENTER;
        addView(progressWheel, progressLp);
        progressWheel.setVisibility(INVISIBLE);

        videoView = new TextureVideoView(context);
        videoView.setGainAudioFocus(false);
        videoView.setScaleType(TextureVideoView.ScaleType.CENTER_CROP);
        // Restarts the video on completion so the clip loops; the isPlaying check avoids a second
        // start call.
        videoView.setOnCompletionListener(new TextureVideoView.OnCompletionListener() {
            @Override
            public void onCompletion() {
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });

        // Starts playback once the texture surface exists, which covers a path set before the
        // surface was ready.
        videoView.setOnSurfaceAvailableListener(new TextureVideoView.OnSurfaceAvailableListener() {
            @Override
            public void onSurfaceAvailable() {
                if (!videoView.isPlaying()) {
                    videoView.start();
                }
            }
        });
        // -1 is MATCH_PARENT, so the video fills the frame.
        LayoutParams videoLp = new LayoutParams(-1, -1);
        addView(videoView, videoLp);

        setBackground(DrawableUtils.roundedBackground(0x4B000000, DimenUtils.dpToPx(10.0F), false));
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The wheel is shown and started only if it is not already visible, so attaching again
        // does not restart it.
        if (progressWheel.getVisibility() != VISIBLE) {
            progressWheel.setVisibility(VISIBLE);
            progressWheel.start();
        }
        if (GifPreloader.isGifCached(gifUrl)) {
            videoView.setVideoPath(GifPreloader.getGifPath(gifUrl));
            videoView.start();
        }
        // Registered on every attach and removed in onDetachedFromWindow, so the subscription
        // lasts as long as the view is in a window.
        EventBus.register("EVENT_GIF_DOWNLOAD_SUCCESS", this);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        progressWheel.stop();
        EventBus.unregister(this);
    }

    @Override
    public void onEvent(String event, Event data) {
        switch (event) {
            case "EVENT_GIF_DOWNLOAD_SUCCESS":
                String url = data.getExtra("EXTRA_GIF_URL");
                // Events for other URLs are ignored; the cache check still guards playback in case
                // the file isn't found when the event arrives.
                if (gifUrl.equals(url)) {
                    progressWheel.stop();
                    progressWheel.setVisibility(INVISIBLE);
                    if (GifPreloader.isGifCached(gifUrl)) {
                        videoView.setVideoPath(GifPreloader.getGifPath(gifUrl));
                        videoView.start();
                    }
                }
                break;
        }
    }

}
