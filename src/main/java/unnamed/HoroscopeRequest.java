package unnamed;

import java.util.Date;

/**
 * Asks for a sign's horoscope of a day. The horoscope service is a server this build cannot reach
 * and no horoscope is stored on the device, so send() answers onError on the main thread; callers
 * keep what they had.
 */
public final class HoroscopeRequest {
    public interface HoroscopeListener {
        void onSuccess(Horoscope horoscope);

        void onError(HoroscopeError error);
    }

    private final Horoscope.HoroscopeType type;
    private final Date date;
    private final HoroscopeListener listener;

    public HoroscopeRequest(Horoscope.HoroscopeType type, Date date, HoroscopeListener listener) {
        this.type = type;
        this.date = date;
        this.listener = listener;
    }

    public void send() {
        // Posted, so the answer comes on the main thread and not from inside send().
        DelayedExecutor.post(new Runnable() {
            @Override
            public void run() {
                // A null listener drops the answer.
                if (listener != null) {
                    listener.onError(new HoroscopeError("no horoscope service for " + type + " on " + date));
                }
            }
        });
    }
}
