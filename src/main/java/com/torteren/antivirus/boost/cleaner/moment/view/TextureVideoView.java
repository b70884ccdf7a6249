/*
 * Plays a video file path through a MediaPlayer that draws into a Surface made from this view's
 * SurfaceTexture. Playback needs both the path and the surface, and they can arrive in either
 * order. start() records the wish to play and opens the player if it can; otherwise the texture
 * callback opens it later. The player prepares asynchronously, and its callback marks it ready,
 * applies center-crop scaling, and starts it. Setting a new path, or losing the texture, releases
 * the player; losing the texture also releases the surface.
 */
package com.torteren.antivirus.boost.cleaner.moment.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.SurfaceTexture;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.util.AttributeSet;
import android.view.Surface;
import android.view.TextureView;

/**
 * Plays a local video file into a TextureView with MediaPlayer, so it can be animated and clipped
 * like any view. Audio focus is requested on start unless turned off.
 */
public class TextureVideoView extends TextureView implements TextureView.SurfaceTextureListener {
    public enum ScaleType {FIT_XY, CENTER_CROP}

    public interface OnCompletionListener {
        void onCompletion();
    }

    public interface OnSurfaceAvailableListener {
        void onSurfaceAvailable();
    }

    private MediaPlayer mediaPlayer;
    private Surface surface;
    private String videoPath;
    /**
     * Read only when a player is opened, so a change affects the next open, not a running one.
     */
    private boolean gainAudioFocus = true;
    /**
     * Set by start() and never cleared in this view, so after one start any later surface or
     * prepare also plays.
     */
    private boolean startWhenPrepared;
    private boolean prepared;
    private ScaleType scaleType = ScaleType.FIT_XY;
    private OnCompletionListener completionListener;
    private OnSurfaceAvailableListener surfaceAvailableListener;

    public TextureVideoView(Context context) {
        this(context, null);
    }

    public TextureVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setSurfaceTextureListener(this);
    }

    public void setGainAudioFocus(boolean gainAudioFocus) {
        this.gainAudioFocus = gainAudioFocus;
    }

    public void setScaleType(ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setOnCompletionListener(OnCompletionListener listener) {
        completionListener = listener;
    }

    public void setOnSurfaceAvailableListener(OnSurfaceAvailableListener listener) {
        surfaceAvailableListener = listener;
    }

    /** Sets the file to play; a player already open is released. */
    public void setVideoPath(String path) {
        videoPath = path;
        // Releasing the old player makes the next start() open the new file instead of resuming
        // the old one.
        release();
    }

    public void play() {
        start();
    }

    /** Starts playback, or marks it to start once the surface and the file are ready. */
    public void start() {
        startWhenPrepared = true;
        if (mediaPlayer == null) {
            // With no player, open one now; if the path or the surface is still missing, openVideo
            // returns and the texture callback retries later.
            openVideo();
        } else if (prepared) {
            mediaPlayer.start();
        }
    }

    public boolean isPlaying() {
        // Stays false until preparing has finished, whatever the player reports before that.
        return mediaPlayer != null && prepared && mediaPlayer.isPlaying();
    }

    private void openVideo() {
        // Returns without doing anything; onSurfaceTextureAvailable calls this again once a
        // surface exists and start() has been called.
        if (videoPath == null || surface == null) {
            return;
        }
        if (gainAudioFocus) {
            AudioManager audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
            if (audioManager != null) {
                audioManager.requestAudioFocus(null, AudioManager.STREAM_MUSIC, AudioManager.AUDIOFOCUS_GAIN);
            }
        }
        final MediaPlayer player = new MediaPlayer();
        // Stored before preparing begins, so the prepared callback can check it still belongs to
        // the current player.
        mediaPlayer = player;
        try {
            player.setDataSource(videoPath);
            player.setSurface(surface);
            player.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mp) {
                    // Ignores a callback from a player that is no longer current, for instance one
                    // replaced after setVideoPath.
                    if (mp != mediaPlayer) {
                        return;
                    }
                    prepared = true;
                    applyScale(mp.getVideoWidth(), mp.getVideoHeight());
                    if (startWhenPrepared) {
                        mp.start();
                    }
                }
            });
            player.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mp) {
                    if (completionListener != null) {
                        completionListener.onCompletion();
                    }
                }
            });
            player.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            // Any setup failure leaves no player, so a later start() or surface callback tries
            // again from scratch.
            release();
        }
    }

    private void applyScale(int videoWidth, int videoHeight) {
        // FIT_XY needs no matrix, and zero sizes mean either the video or the view has no
        // dimensions yet, so the transform is skipped.
        if (scaleType != ScaleType.CENTER_CROP || videoWidth <= 0 || videoHeight <= 0
                || getWidth() <= 0 || getHeight() <= 0) {
            return;
        }
        // The texture is stretched to the view; scaling back by the larger ratio crops the excess.
        float scaleX = (float) videoWidth / getWidth();
        float scaleY = (float) videoHeight / getHeight();
        // Example: a 1920x1080 video in a 1080x1920 view gives scaleX 1.78 and scaleY 0.56, so
        // scale is about 3.16. Width is then stretched 3.16 times around the center, which
        // restores the 16:9 shape and crops the sides.
        float scale = Math.max(scaleX, scaleY) / Math.min(scaleX, scaleY);
        Matrix matrix = new Matrix();
        if (scaleX > scaleY) {
            matrix.setScale(scale, 1f, getWidth() / 2f, getHeight() / 2f);
        } else {
            matrix.setScale(1f, scale, getWidth() / 2f, getHeight() / 2f);
        }
        setTransform(matrix);
    }

    private void release() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
            prepared = false;
        }
    }

    @Override
    public void onSurfaceTextureAvailable(SurfaceTexture texture, int width, int height) {
        // Each new texture gets its own Surface, which onSurfaceTextureDestroyed releases.
        surface = new Surface(texture);
        if (startWhenPrepared) {
            openVideo();
        }
        if (surfaceAvailableListener != null) {
            surfaceAvailableListener.onSurfaceAvailable();
        }
    }

    @Override
    public void onSurfaceTextureSizeChanged(SurfaceTexture texture, int width, int height) {
    }

    @Override
    public boolean onSurfaceTextureDestroyed(SurfaceTexture texture) {
        release();
        if (surface != null) {
            surface.release();
            surface = null;
        }
        // Returning true lets the TextureView release the SurfaceTexture itself once this returns.
        return true;
    }

    @Override
    public void onSurfaceTextureUpdated(SurfaceTexture texture) {
    }
}
