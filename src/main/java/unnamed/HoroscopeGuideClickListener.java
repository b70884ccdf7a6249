/*
 * Popup entry that opens the horoscope guide screen, looking its activity class up by name at
 * click time. If the class cannot be found, the trace is printed, and the popup still closes and
 * the host is still asked to dismiss without the ignore flag.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

final class HoroscopeGuideClickListener implements View.OnClickListener {
    private final ScreenGreetingView greetingView;

    HoroscopeGuideClickListener(ScreenGreetingView greetingView) {
        this.greetingView = greetingView;
    }

    public final void onClick(View view) {
        try {
            Intent intent = new Intent(greetingView.getContext(), ClassResolver.forName("com.torteren.antivirus.boost.cleaner.horoscope.HoroscopeGuideActivity"));
            ActivityNavigator.startActivity(greetingView.getContext(), intent);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        greetingView.popupMenu.dismiss();
        greetingView.notifyHost(false);
    }
}
