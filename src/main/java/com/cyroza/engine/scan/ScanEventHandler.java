/*
 * Abstract Handler.Callback that maps message codes 1 to 7 onto the start, count, pending, result,
 * done, abort and finish callbacks; count takes its total from arg1, and pending and result cast
 * obj.
 */
package com.cyroza.engine.scan;

import android.os.Handler;
import android.os.Message;

/**
 * dispatches scan event messages to the callbacks below
 *
 */
public abstract class ScanEventHandler implements Handler.Callback {
    public abstract void onStart();

    /**
     * total items to scan
     *
     * @param total
     */
    public abstract void onCount(int total);

    public abstract void onPending(ScanItem task);

    public abstract void onResult(ScanResult result);

    public abstract void onDone();

    public abstract void onAbort();

    public abstract void onFinish();

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 1:
                onStart();
                break;
            case 2:
                onCount(msg.arg1);
                break;
            case 3:
                onPending((ScanItem) msg.obj);
                break;
            case 4:
                onResult((ScanResult) msg.obj);
                break;
            case 5:
                onDone();
                break;

            case 6:
                onAbort();
                break;
            case 7:
                onFinish();
                break;
            default:
                break;
        }
        // Returns true for every code, unknown ones included, so the Handler never falls through
        // to its own handleMessage.
        return true;
    }
}
