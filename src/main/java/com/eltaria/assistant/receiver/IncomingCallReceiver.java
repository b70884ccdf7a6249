/*
 * Follows phone calls to decide whether to show an alert when a call ends. The receiver notes
 * outgoing calls and their numbers. PhoneCallStateListener, a single instance held in
 * ListenerHolder, sees the idle, off-hook and ringing changes. The static fields outgoingCall,
 * callOffHook and lastNumber carry state from one event to the next and are reset on idle. When a
 * call returns to idle, the listener picks an alert type from the previous state and hands it,
 * with the number and the time off-hook, to CallIdleAlertActivity.show.
 */
package com.eltaria.assistant.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.SystemClock;
import android.telephony.PhoneStateListener;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import com.eltaria.assistant.ui.CallIdleAlertActivity;

import unnamed.AppPrefs;
import unnamed.CallAlertHelper;
import unnamed.CallAssistant;
import unnamed.AbstractCallAssistantConfig;
import unnamed.CallAssistantPrefs;
import unnamed.CallStateTracker;

public class IncomingCallReceiver extends BroadcastReceiver {
    private static final String logTag = IncomingCallReceiver.class.getSimpleName();

    private static boolean outgoingCall = false;
    private static boolean callOffHook = false;

    static void notifyCallState() {
        CallAlertHelper.apply(CallAssistant.getInstance().getConfig().getAlertConfig().getSettings());
    }

    @Override
    public void onReceive(Context context, Intent intent) {

        // Broadcasts that arrive before CallAssistant is initialized are ignored.
        if (intent == null || !CallAssistant.isInitialized()) {
            return;
        }
        String action = intent.getAction();
        if (TextUtils.isEmpty(action)) {
            return;
        }
        if (action.equals(TelephonyManager.ACTION_PHONE_STATE_CHANGED)) {
            String number = intent.getStringExtra(TelephonyManager.EXTRA_INCOMING_NUMBER);

        } else if (action.equals(Intent.ACTION_NEW_OUTGOING_CALL)) {
            // The dialed number is kept in lastNumber so the later idle event, which may carry an
            // empty number, can still name the call.
            outgoingCall = true;
            String phone = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER);
            CallAssistant.getInstance().getConfig().onCallStateEvent();
            PhoneCallStateListener callStateListener = PhoneCallStateListener.getInstance();
            // The listener's callController field is filled here only if onCallStateChanged has
            // not already filled it.
            if (callStateListener.callController == null) {
                callStateListener.callController = CallAssistant.getInstance().getConfig();
            }
            if (CallAssistantPrefs.isEnabled()) {
                IncomingCallReceiver.notifyCallState();
            }
            PhoneCallStateListener.lastNumber = phone;
        }
    }

    public abstract static class CallStateBase {
    }

    public interface CallEventListener {

    }

    public static final class PhoneCallStateListener extends PhoneStateListener {

        private Handler handler;
        private AbstractCallAssistantConfig callController;
        private int lastState;
        private CallStateTracker stateTracker;

        private static Context appContext;
        private static String lastNumber;

        /**
         * Sets appContext before the first use of ListenerHolder.INSTANCE, so the lazily built
         * singleton's CallStateTracker gets the application context. Calling getInstance first
         * would build it with whatever appContext holds at that moment. Failures to get or listen
         * on the TelephonyManager are only printed.
         */
        public static void register(Context context) {
            appContext = context.getApplicationContext();
            try {
                TelephonyManager phone = (TelephonyManager) appContext.getSystemService(Context.TELEPHONY_SERVICE);
                phone.listen(ListenerHolder.INSTANCE, PhoneStateListener.LISTEN_CALL_STATE);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        public static PhoneCallStateListener getInstance() {
            return ListenerHolder.INSTANCE;
        }

        private PhoneCallStateListener() {
            super();
            handler = new Handler();

            // -1 marks that no state has been seen yet; onCallStateChanged uses it to skip the
            // first idle event.
            lastState = -1;
            stateTracker = new CallStateTracker(PhoneCallStateListener.appContext);

        }

        @Override
        public final void onCallStateChanged(int state, final String incomingNumber) {
            if (callController == null) {
                callController = CallAssistant.getInstance().getConfig();
            }

            new StringBuilder("onCallStateChanged: ").append(state).append(" : ").append(incomingNumber);

            String number = incomingNumber;
            switch (state) {

                case TelephonyManager.CALL_STATE_IDLE:
                    // The early return also skips the update of lastState at the end, so lastState
                    // stays -1 until a ringing or off-hook event arrives.
                    if (lastState == -1) {
                        // no earlier state seen since the listener was created
                        return;
                    }
                    if (TextUtils.isEmpty(incomingNumber)) {
                        number = lastNumber;
                    }
                    // 2: rang without going off-hook, 3: went off-hook, 1: otherwise
                    int alertStateType = 1;
                    // Ringing then idle gives type 2. Any call that went off-hook, incoming or
                    // outgoing, gives type 3.
                    if (lastState == TelephonyManager.CALL_STATE_RINGING) {
                        alertStateType = 2;
                    } else if (callOffHook) {
                        alertStateType = 3;
                    }
                    final String finNum = number;
                    final int finAlertType = alertStateType;
                    if (!TextUtils.isEmpty(finNum)) {
                        CallAssistant.getInstance().getConfig().onCallStateEvent();
                        CallAssistant.getInstance().getConfig().onCallIdle();
                        long now = SystemClock.elapsedRealtime();
                        // Defaults to the current time when no off-hook time is stored, which
                        // makes the duration 0. Example: off-hook saved at 100000 ms and idle at
                        // 160000 ms gives 60000 ms.
                        long previous = AppPrefs.getInstance().getLong("call_off_hook",
                                SystemClock.elapsedRealtime());
                        if (!TextUtils.isEmpty(finNum)) {
                            CallAssistant.getInstance().getConfig();
                            boolean alertOn = CallAssistantPrefs.isEnabled();
                            if (alertOn && callController.getAlertConfig().isAlertEnabled(finAlertType)) {
                                // for type 3 pass the time elapsed since the call went off-hook
                                CallIdleAlertActivity.show(finAlertType, finNum,
                                        finAlertType == 3 ?
                                                now - previous : 0);
                            }
                        }
                    }

                    // Cleared on every idle that passes the first check, even with no number, so
                    // the next call starts with clean flags.
                    outgoingCall = false;
                    callOffHook = false;

                    lastNumber = null;
                    break;
                case TelephonyManager.CALL_STATE_OFFHOOK:
                    CallAssistant.getInstance().getConfig().onCallStateEvent();
                    callOffHook = true;
                    // elapsedRealtime keeps counting through deep sleep, so the duration computed
                    // on idle includes time the device slept.
                    AppPrefs.getInstance().putLong("call_off_hook", SystemClock.elapsedRealtime());
                    break;
                case TelephonyManager.CALL_STATE_RINGING:
                    // Kept so the idle event can fall back to it when its own number is empty.
                    lastNumber = incomingNumber;
                    CallAssistant.getInstance().getConfig().onCallStateEvent();
                    break;
                default:
            }
            PhoneCallStateListener.this.lastState = state;
        }
    }

    static final class ListenerHolder {
        private static final PhoneCallStateListener INSTANCE = new PhoneCallStateListener();
    }
}
