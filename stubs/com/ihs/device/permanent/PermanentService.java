// Stand-in for com.ihs.device.permanent.PermanentService, from the maker's device library that
// cannot be had: a sticky service that keeps the app's process alive, in the foreground when
// asked. Only the members the app calls.
package com.ihs.device.permanent;

import android.app.Notification;
import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

public class PermanentService extends Service {
    public static final String EXTRA_FOREGROUND = "foreground";

    /** Told about the service by the manager that starts it; it has no required members. */
    public abstract static class a {
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra(EXTRA_FOREGROUND, false)) {
            startForeground(1, new Notification());
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
