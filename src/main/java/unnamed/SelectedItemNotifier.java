package unnamed;

import com.torteren.antivirus.boost.cleaner.applock.forgetpassword.timepickerview.WheelView;

/**
 * Delayed task that reports the wheel's current item to its listener. The item is read when the
 * task runs, not when it was posted.
 */
final class SelectedItemNotifier implements Runnable {
    final WheelView wheel;

    SelectedItemNotifier(WheelView wheel) {
        this.wheel = wheel;
    }

    @Override
    public final void run() {
        wheel.valueChangedListener.onValueChanged(wheel.getCurrentItem());
    }
}
