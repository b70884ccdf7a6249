/*
 * Each post method wraps its argument in a Runnable and queues it on one Handler bound to the
 * constructor's looper. The matching abstract callback then runs on that looper's thread rather
 * than the caller's. Events posted from one thread arrive in posting order.
 */
package com.cyroza.engine.antivirus.update;

import android.os.Handler;
import android.os.Looper;

/**
 * Delivers the events of an update check and an update on the given looper; subclasses receive
 * them. The post methods may be called from any thread.
 */
public abstract class UpdateTaskBase {

    /**
     * Created once and shared by all five post methods, which is what keeps the events of one
     * poster in order.
     */
    private final Handler handler;

    /**
     * The looper must keep running; a Handler on a looper that has quit drops posted messages, so
     * no callback would fire.
     */
    protected UpdateTaskBase(Looper looper) {
        this.handler = new Handler(looper);
    }

    public final void postCheckStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCheckStarted();
            }
        });
    }

    /**
     * The result is captured as a final field of the Runnable, and a null result is passed to
     * onCheckEnded unchanged.
     */
    public final void postCheckEnded(final UpdateCheckResult result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onCheckEnded(result);
            }
        });
    }

    public final void postUpdateStarted() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateStarted();
            }
        });
    }

    /**
     * Progress is not coalesced: each call queues its own message, so 100 calls mean 100
     * callbacks.
     */
    public final void postUpdateProgress(final int progress) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateProgress(progress);
            }
        });
    }

    public final void postUpdateEnded(final int result) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                onUpdateEnded(result);
            }
        });
    }

    protected abstract void onCheckStarted();

    protected abstract void onUpdateProgress(int progress);

    /** result is null when the check failed. */
    protected abstract void onCheckEnded(UpdateCheckResult result);

    protected abstract void onUpdateStarted();

    protected abstract void onUpdateEnded(int resultOrError);
}
