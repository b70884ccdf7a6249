package net.vallara.autopilot.core;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by AutoPilot.initialize when no config file is named: it brings up the process that
 * holds AutoPilot's providers, then stops.
 */
public class AutopilotAssistService extends Service {

    public static void startService(Context context) {
        try {
            context.startService(new Intent(context, AutopilotAssistService.class));
        } catch (Exception e) {
            // Background starts are refused on newer systems; the providers start on first call.
            e.printStackTrace();
        }
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Stops only if no later start came in; START_NOT_STICKY keeps the system from restarting
        // it after a kill. Starting the process is its only work.
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
