/*
 * Runnable that holds a result controller, a layout, a text view and two int arrays. When run, it
 * passes them unchanged to VirusScanResultController.playInterruptAnimations. The constructor is
 * private, so create is the only way to build one, and callers can hand the call to a handler or
 * executor to run later.
 */
package unnamed;

import android.widget.RelativeLayout;
import android.widget.TextView;

import com.torteren.antivirus.boost.cleaner.resultpage.VirusScanResultController;

public final class InterruptClosedRunnable implements Runnable {
    private final VirusScanResultController controller;
    private final RelativeLayout layout;
    private final TextView textView;
    /**
     * The arrays are stored by reference, so the animation sees any change the caller makes before
     * run().
     */
    private final int[] startLocation;
    private final int[] endLocation;

    private InterruptClosedRunnable(VirusScanResultController virusScanResultController, RelativeLayout relativeLayout, TextView textView, int[] startLocation, int[] endLocation) {
        this.controller = virusScanResultController;
        this.layout = relativeLayout;
        this.textView = textView;
        this.startLocation = startLocation;
        this.endLocation = endLocation;
    }

    public static Runnable create(VirusScanResultController virusScanResultController, RelativeLayout relativeLayout, TextView textView, int[] startLocation, int[] endLocation) {
        return new InterruptClosedRunnable(virusScanResultController, relativeLayout, textView, startLocation, endLocation);
    }

    @Override
    public final void run() {
        VirusScanResultController.playInterruptAnimations(this.controller, this.layout, this.textView, this.startLocation, this.endLocation);
    }
}
