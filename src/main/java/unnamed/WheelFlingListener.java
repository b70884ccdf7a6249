/*
 * Gesture listener that turns a fling into a FlingTask run every 5 ms on the wheel's executor,
 * using only the vertical velocity.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

import com.torteren.antivirus.boost.cleaner.applock.forgetpassword.timepickerview.WheelView;

import java.util.concurrent.TimeUnit;

public final class WheelFlingListener extends GestureDetector.SimpleOnGestureListener {
    final WheelView wheel;

    public WheelFlingListener(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        // The previous scheduled task is cancelled first so only one task drives the wheel.
        wheel.cancelFuture();
        wheel.scheduledFuture = wheel.executor.scheduleWithFixedDelay(new FlingTask(wheel, velocityY), 0L, 5L, TimeUnit.MILLISECONDS);
        return true;
    }
}
