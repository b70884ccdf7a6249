/*
 * Android Handler that stops accepting messages after the first postStop or postComplete. Each
 * posting method takes the read lock and sends only while not stopped. The two terminal methods
 * take the write lock, purge queued messages of the five known kinds, send their own final message
 * and set the flag. Because of the write lock, no post can land between the purge and the flag.
 * Only the first terminal call has any effect.
 */
package com.cyroza.engine.scan;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReadWriteLock;
import java.util.concurrent.locks.ReentrantReadWriteLock;

/**
 * handler that drops messages once stopped or completed
 */
public final class SafeHandler extends Handler {
    /**
     * Set once by postStop or postComplete and never cleared, so the handler cannot be reused
     * after either.
     */
    private volatile AtomicBoolean stopped;
    private final ReadWriteLock lock;

    public SafeHandler(Looper looper, Callback callback) {
        super(looper, callback);
        this.lock = new ReentrantReadWriteLock();
        this.stopped = new AtomicBoolean(false);
    }

    /**
     * Removes only these five message kinds from the queue; a message that is already being
     * handled is not affected.
     */
    private void removePending() {
        // remove pending messages
        this.removeMessages(MSG_STARTED);
        this.removeMessages(MSG_TASK);
        this.removeMessages(MSG_RESULT);
        this.removeMessages(MSG_COMPLETED);
        this.removeMessages(MSG_STOP);
    }

    public static final int MSG_STARTED = 10001;
    public static final int MSG_TASK = 10002;
    public static final int MSG_RESULT = 10003;
    public static final int MSG_COMPLETED = 10004;
    public static final int MSG_STOP = 10005;

    public void postStart() {
        final Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            if (!stopped.get()) {
                sendEmptyMessage(MSG_STARTED);
            }
        } finally {
            readLock.unlock();
        }
    }

    public void postMessage(int messageId, int requestId, Object obj) {
        final Lock readLock = this.lock.readLock();
        readLock.lock();
        try {

            if (!stopped.get()) {
                // The request id travels in arg1 and arg2 is always 0; ScanDispatcher reads arg1
                // to tell the first stage (1) from the second (2).
                sendMessage(obtainMessage(messageId, requestId, 0, obj));
            }

        } finally {
            readLock.unlock();
        }
    }

    public void postTask(ScanItem task) {
        final Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            if (!stopped.get()) {
                // Here arg1 stays 0, and ScanDispatcher forwards MSG_TASK messages only when arg1
                // is 1.
                sendMessage(obtainMessage(MSG_TASK, task));
            }
        } finally {
            readLock.unlock();
        }
    }

    public void postResult(ScanResult result) {
        final Lock readLock = this.lock.readLock();
        readLock.lock();
        try {
            if (!stopped.get()) {
                // Because arg1 is 0, ScanDispatcher handles a result posted here in its branch for
                // any arg1 other than 1, the branch that stores remote results.
                sendMessage(obtainMessage(MSG_RESULT, result));
            }
        } finally {
            readLock.unlock();
        }
    }

    public void postStop() {
        final Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            if (!stopped.get()) {
                // Purging before sending leaves the terminal message as the only queued message of
                // these kinds.
                removePending();
                sendEmptyMessage(MSG_STOP);
                stopped.set(true);
            }
        } finally {
            writeLock.unlock();
        }
    }

    public void postComplete() {
        final Lock writeLock = this.lock.writeLock();
        writeLock.lock();
        try {
            if (!stopped.get()) {
                removePending();
                sendEmptyMessage(MSG_COMPLETED);
                stopped.set(true);
            }
        } finally {
            writeLock.unlock();
        }
    }

}
