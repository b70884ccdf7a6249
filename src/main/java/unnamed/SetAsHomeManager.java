/*
 * Coordinates a single set-as-home flow for the whole process. start records where the flow came
 * from and hands control to a Callback; showGuide checks the result and allows one retry; stop
 * ends the flow and notifies the callback. SetAsHomeLogger reads the state field to name its
 * events, and a launcher destroy event stops any running flow.
 */
package unnamed;

import android.app.Activity;
import android.os.Handler;

public class SetAsHomeManager implements EventListener {
    static final String TAG = SetAsHomeManager.class.getSimpleName();
    /**
     * Double-checked locking; volatile makes the fully built instance visible to other threads.
     */
    private static volatile SetAsHomeManager instance;
    public boolean active;
    public Callback callback;
    private boolean pending;
    SetAsHomeState state;
    private int retryCount = 0;
    public long lastShowTime;

    private SetAsHomeManager() {
        // Registered once, when the singleton is created, so destroying the launcher stops the
        // current flow.
        EventBus.register("launcher.destroy", this);
    }

    public static SetAsHomeManager getInstance() {
        if (instance == null) {
            synchronized (SetAsHomeManager.class) {
                if (instance == null) {
                    instance = new SetAsHomeManager();
                }
            }
        }
        return instance;
    }

    @Override
    public final void onEvent(String s, Event boxedEvent) {
        if ("launcher.destroy".equals(s)) {
            this.stop();
        }
    }

    public final void start(Callback callback, SetAsHomeState state_1) {
        this.state = state_1;
        this.startInternal(callback, false);
    }

    /**
     * A retry keeps the logger's sent events so repeated views are not logged again, while a fresh
     * start clears them. retryCount and pending are reset in both cases, and the new callback
     * replaces the old one without an onStop2 call.
     */
    final void startInternal(Callback callback, boolean tryAgain) {
        this.active = true;
        this.retryCount = 0;
        this.pending = false;
        if (!tryAgain) SetAsHomeLogger.reset();
        this.callback = callback;
        callback.onStart(tryAgain);
    }

    public final void showGuide(final Activity activity) {
        DisplayUtils.checkDefault(new DisplayUtils.ResultCallback() {
            @Override
            public final void onResult(boolean succeed) {
                SetAsHomeLogger.logGuideResult(succeed);
                // Success, or a failure after one retry, ends the flow. The first failure posts a
                // TryAgainGuide after 800 ms on a Handler bound to the looper of the thread
                // delivering the result, so at most one retry is offered.
                if (succeed || retryCount > 0) {
                    stop();
                } else {
                    retryCount++;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public final void run() {
                            TaskRunner.getInstance().submit(new TryAgainGuide(activity));
                        }
                    }, 800);
                }
            }
        });
    }

    public final void stop() {
        this.active = false;
        this.retryCount = 0;
        this.pending = false;
        // The callback is cleared after it is notified, so a second stop does not notify again.
        if (this.callback != null) {
            this.callback.onStop2();
        }
        this.callback = null;
    }

    public interface Callback {
        void onStart(boolean isTryAgain);

        void onStop2();
    }

    public enum SetAsHomeState {
        DEBUG,
        OPENING,
        AIR_TIP,
        BOOST_TIP,
        NOTIFICATION_SET,
        NOTIFICATION_CLEAR,
        SETTINGS,
        MOMENT,
        ALL_APPS_BANNER,
        BALL_GUIDE;

        public static SetAsHomeState fromIndex(int index) {
            SetAsHomeState state;
            // Index 0 (DEBUG) and out-of-range values map to OPENING: fromIndex(0) and
            // fromIndex(-1) give OPENING, while fromIndex(9) gives BALL_GUIDE.
            if (index > 0 && index < SetAsHomeState.values().length) {
                state = SetAsHomeState.values()[index];
            } else {
                state = OPENING;
            }
            return state;
        }
    }
}
