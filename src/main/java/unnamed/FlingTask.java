/*
 * One step of a fling, run repeatedly by the wheel's executor. Each tick turns the fling speed
 * into a scroll offset change and cuts the speed by 20, then sends the wheel's handler message
 * 1000 to redraw. Once the speed is slow it cancels itself and sends 2000 so the wheel snaps to an
 * item.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.applock.forgetpassword.timepickerview.WheelView;

import java.util.TimerTask;

final class FlingTask extends TimerTask {
    /**
     * Integer.MAX_VALUE marks a task that has not run yet; the first tick replaces it with the
     * clamped fling speed.
     */
    float currentVelocity = Integer.MAX_VALUE;
    final float velocityY;
    final WheelView wheel;

    FlingTask(WheelView wheel, float velocity) {
        this.wheel = wheel;
        velocityY = velocity;
    }

    @Override
    public final void run() {
        if (currentVelocity == Integer.MAX_VALUE) {
            // The starting speed is capped at ±2000. For example, a 3500 fling starts at 2000 and
            // moves 20 px on the first tick; it moves on 99 ticks (2000 down to 40) and stops when
            // the speed reaches 20.
            if (Math.abs(velocityY) > 2000F) {
                if (velocityY > 0.0F) {
                    currentVelocity = 2000F;
                } else {
                    currentVelocity = -2000F;
                }
            } else {
                currentVelocity = velocityY;
            }
        }
        if (Math.abs(currentVelocity) >= 0.0F && Math.abs(currentVelocity) <= 20F) {
            wheel.cancelFuture();
            wheel.handler.sendEmptyMessage(2000);
            return;
        }
        int i = (int) ((currentVelocity * 10F) / 1000F);
        wheel.totalScrollY = wheel.totalScrollY - i;
        if (!wheel.isLoop) {
            float itemHeight = wheel.itemHeight;
            float top = (-wheel.initPosition) * itemHeight;
            float bottom = (wheel.getItemsCount() - 1 - wheel.initPosition) * itemHeight;
            // Without looping, an edge within 0.3 item of the new offset is replaced by the offset
            // before this step, so the step is undone. The speed then flips to ±40, the decay
            // below drops it to ±20, and the next tick ends the fling.
            if (wheel.totalScrollY - itemHeight * 0.3 < top) {
                top = wheel.totalScrollY + i;
            } else if (wheel.totalScrollY + itemHeight * 0.3 > bottom) {
                bottom = wheel.totalScrollY + i;
            }
            if (wheel.totalScrollY <= top) {
                currentVelocity = 40F;
                wheel.totalScrollY = (int) top;
            } else if (wheel.totalScrollY >= bottom) {
                wheel.totalScrollY = (int) bottom;
                currentVelocity = -40F;
            }
        }
        if (currentVelocity < 0.0F) {
            currentVelocity += 20F;
        } else {
            currentVelocity -= 20F;
        }
        wheel.handler.sendEmptyMessage(1000);
    }
}
