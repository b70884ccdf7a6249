/*
 * Tracks call state from bus events: state 1 marks a call in progress, posts
 * notification_call_ringing and hides all launcher float windows.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.dialog.LauncherFloatWindowManager;

public final class CallStateListener implements EventListener {
    public boolean inCall = false;

    @Override
    public final void onEvent(String eventName, Event event) {
        int state = event.getInt("superapps_extra_call_state");
        if (state == 1) {
            this.inCall = true;
            EventBus.post("notification_call_ringing");
            LauncherFloatWindowManager.getInstance().hideAll();
        } else if (state == 0 || state == 2) {
            this.inCall = false;
        }
    }
}
