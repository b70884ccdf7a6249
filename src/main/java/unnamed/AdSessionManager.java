package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * The ad session: started when ad configs are read, ended when an ad is shown. It also answers
 * the user's country, used to pick a country's cpm.
 */
public final class AdSessionManager {
    public static final AdSessionManager instance = new AdSessionManager();

    private final Session session = new Session();

    private AdSessionManager() {
    }

    public Session getSession() {
        return session;
    }

    public static final class Holder {
        private Holder() {
        }

        public static Session get() {
            // Holder.get(), Session.getInstance() and getSession() all return this one session.
            return instance.session;
        }
    }

    public static final class Session {
        /**
         * Guarded by the session's lock: reset() sets it and end() clears it.
         */
        private boolean active;

        private Session() {
        }

        public static Session getInstance() {
            return instance.session;
        }

        /** The country autopilot stored, else the device locale's. */
        public String getCountryCode() {
            String code = AutopilotSettings.getCountryCode(AppContext.getContext());
            // A null or empty stored code falls back to the locale's country, which can itself be
            // empty.
            return TextUtils.isEmpty(code) ? Locale.getDefault().getCountry() : code;
        }

        public synchronized void reset() {
            active = true;
        }

        public synchronized void end() {
            active = false;
        }
    }
}
