/*
 * Click handler for the greeting popup's container. It acts only when FeatureGate reports
 * disabled: it calls InterstitialManager.disableFor with "Greeting", dismisses the popup, disables
 * the current greeting type and asks the host to dismiss without the ignore flag.
 */
package unnamed;

import android.view.View;

final class GreetingActionClickListener implements View.OnClickListener {
    private final ScreenGreetingView greetingView;

    GreetingActionClickListener(ScreenGreetingView greetingView) {
        this.greetingView = greetingView;
    }

    public final void onClick(View view) {
        if (!FeatureGate.isEnabled()) {
            InterstitialManager.getInstance().disableFor(new String[]{"Greeting"});
            greetingView.popupMenu.dismiss();
            ScreenGreetingManager.disableGreeting(greetingView.greetingType);
            greetingView.notifyHost(false);
        }
    }
}
