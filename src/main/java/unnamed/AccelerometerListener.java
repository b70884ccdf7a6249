package unnamed;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

/**
 * Registered while the screen manager shows: tilting the device sideways past the threshold turns
 * the overview one page, once per tilt.
 */
public final class AccelerometerListener implements SensorEventListener {
    /**
     * Sideways acceleration in m/s² that counts as a tilt; gravity alone gives about 9.8 at full
     * tilt.
     */
    private static final float TILT = 6f;
    final Context context;
    SensorManager sensorManager;
    Sensor accelerometer;
    private boolean tilted;

    public AccelerometerListener(Context context) {
        this.context = context;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0];
        Launcher launcher = Launcher.getLauncher(context);
        // Coming back under the threshold re-arms the next turn, so a tilt that is held turns only
        // one page.
        if (Math.abs(x) < TILT) {
            tilted = false;
        } else if (!tilted && launcher.state == Launcher.LauncherState.WORKSPACE_OVERVIEW) {
            tilted = true;
            // A positive x is the left edge down.
            launcher.workspace.snapToPage(launcher.workspace.getCurrentPage() + (x > 0 ? -1 : 1));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    /** Stops listening; the screen manager registers it again when it shows. */
    public void unregister() {
        // Null until registration sets it, so unregistering before then does nothing.
        if (sensorManager != null) {
            sensorManager.unregisterListener(this);
        }
    }
}
