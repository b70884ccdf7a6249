/*
 * Message handler for the wheel. FlingTask sends 1000 to redraw and 2000 to start the snap scroll.
 * 3000 notifies the value listener 200 ms later, but only if one is set.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import com.torteren.antivirus.boost.cleaner.applock.forgetpassword.timepickerview.WheelView;

public final class WheelHandler extends Handler {
    final WheelView wheel;

    public WheelHandler(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void handleMessage(Message msg) {
        switch (msg.what) {
            case 1000:
                wheel.invalidate();
                break;
            case 2000:
                wheel.smoothScroll(WheelView.ScrollAction.FLING);
                break;
            case 3000:
                WheelView wheel = this.wheel;
                if (wheel.valueChangedListener != null) {
                    wheel.postDelayed(new SelectedItemNotifier(wheel), 200L);
                }
                break;
            // Any other message code is ignored.
            default:
                break;
        }
    }
}
