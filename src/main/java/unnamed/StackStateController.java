/*
 * Tracks whether a mode is entered: expanded is true exactly when active is set and input is not
 * held. Listeners get onEnter or onLeave only when that value flips. The controller registers as a
 * stack listener, so an emptied stack (onOpen) clears inputHeld and a stack leaving empty
 * (onClose) sets it. Callers who change active must call update for the change to take effect.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class StackStateController implements ViewStateManager.StackListener {
    public boolean active;
    private boolean inputHeld;
    private boolean expanded;
    public List<ModeListener> listeners = new ArrayList<>();

    public StackStateController(ViewStateManager viewStateManager) {
        // Registration happens at construction, so the controller hears every stack change from
        // then on.
        viewStateManager.listeners.add(this);
    }

    @Override
    public final void onOpen() {
        this.inputHeld = false;
        update(false);
    }

    @Override
    public final void onClose() {
        this.inputHeld = true;
        update(false);
    }

    public final void update(boolean animate) {
        // Example: active true, inputHeld false and expanded false make expanded true and notify
        // onEnter once; repeated calls with the same inputs notify nothing.
        if ((this.inputHeld || !this.active) && this.expanded) {
            this.expanded = false;
            notifyListeners(this.expanded, animate);
        } else if (!this.inputHeld && this.active && !this.expanded) {
            this.expanded = true;
            notifyListeners(this.expanded, animate);
        }
    }

    /**
     * Every listener gets the same mode, ANIMATED or IMMEDIATE, and all listeners are called in
     * list order.
     */
    private void notifyListeners(boolean nowExpanded, boolean animate) {
        if (this.listeners.size() > 0) {
            int mode;
            if (animate) {
                mode = Launcher.AnimationType.ANIMATED;
            } else {
                mode = Launcher.AnimationType.IMMEDIATE;
            }
            if (nowExpanded) {
                for (ModeListener listener : this.listeners) {
                    listener.onEnter(mode);
                }
                return;
            }
            for (ModeListener listener : this.listeners) {
                listener.onLeave(mode);
            }
        }
    }

    public interface ModeListener {
        void onLeave(int mode);

        void onEnter(int mode);
    }
}
