/*
 * Adapts touch events to AntivirusActivity.onScanTouch: each touch on the view it is set on is
 * handed, with the captured activity, to that static method, and the boolean it returns tells the
 * view whether the event was consumed.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

public final class ActivityTouchListener implements View.OnTouchListener {
    private final AntivirusActivity activity;

    private ActivityTouchListener(AntivirusActivity antivirusActivity) {
        this.activity = antivirusActivity;
    }

    public static View.OnTouchListener create(AntivirusActivity antivirusActivity) {
        return new ActivityTouchListener(antivirusActivity);
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {
        return AntivirusActivity.onScanTouch(this.activity, motionEvent);
    }
}
