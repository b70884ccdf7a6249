/*
 * Keeps the user's consent answer as a State name in the privacy_consent preference file and tells
 * registered callbacks whenever setState writes one. getState reads the stored name back, treating
 * a missing or unknown name as TO_BE_CONFIRMED, and getConsentState maps that onto ConsentState.
 * Whether consent is asked for depends only on the default locale's country.
 */
package unnamed;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

/**
 * The user's data-usage (GDPR) consent: its state, kept in preferences, and the callbacks told
 * of each change. Consent is required for users in the EU/EEA.
 */
public final class PrivacyDialog {
    public enum State {
        TO_BE_CONFIRMED, ACCEPTED, DECLINED
    }

    public enum ConsentState {
        UNKNOWN, ACCEPTED, DECLINED
    }

    public interface Callback {
        void onStateChanged(State oldState, State newState);
    }

    private static final String PREFS = "privacy_consent";
    private static final String KEY_STATE = "consent_state";
    private static final Set<String> CONSENT_COUNTRIES = new HashSet<>(Arrays.asList(
            "AT", "BE", "BG", "HR", "CY", "CZ", "DK", "EE", "FI", "FR", "DE", "GR", "HU", "IE", "IT",
            "LV", "LT", "LU", "MT", "NL", "PL", "PT", "RO", "SK", "SI", "ES", "SE", "GB", "IS", "LI", "NO"));
    private static final List<Callback> callbacks = new ArrayList<>();

    private PrivacyDialog() {
    }

    public static State getState() {
        // An absent key yields TO_BE_CONFIRMED's name; a stored name not in the enum is caught
        // below and gives the same.
        String name = PreferenceStore.get(PREFS).getString(KEY_STATE, State.TO_BE_CONFIRMED.name());
        try {
            return State.valueOf(name);
        } catch (IllegalArgumentException e) {
            return State.TO_BE_CONFIRMED;
        }
    }

    /** Records the user's answer (true accepts) and tells every callback. */
    public static void setConfirmed(boolean accepted) {
        setState(accepted ? State.ACCEPTED : State.DECLINED);
    }

    static void setState(State newState) {
        // Read before the write so callbacks get the true previous state; they are called even
        // when it equals the new one.
        State oldState = getState();
        PreferenceStore.get(PREFS).putString(KEY_STATE, newState.name());
        List<Callback> copy;
        // Callbacks run on a copy, outside the lock, so one may add another callback without a
        // concurrent-modification error.
        synchronized (callbacks) {
            copy = new ArrayList<>(callbacks);
        }
        for (Callback callback : copy) {
            callback.onStateChanged(oldState, newState);
        }
    }

    public static void addCallback(Callback callback) {
        synchronized (callbacks) {
            callbacks.add(callback);
        }
    }

    public static boolean isRequired() {
        // A locale country of "fr" becomes "FR" and matches; a locale with no country gives an
        // empty code and false.
        return CONSENT_COUNTRIES.contains(Locale.getDefault().getCountry().toUpperCase(Locale.US));
    }

    public static boolean isConsentRequired() {
        return isRequired();
    }

    public static ConsentState getConsentState() {
        switch (getState()) {
            case ACCEPTED:
                return ConsentState.ACCEPTED;
            case DECLINED:
                return ConsentState.DECLINED;
            default:
                return ConsentState.UNKNOWN;
        }
    }

    /** The data-usage setting is offered where consent applies. */
    public static boolean isDataUsageEnabled() {
        return isRequired();
    }
}
