package unnamed;

/** The user's GDPR consent to personalised ads, as the privacy dialog recorded it. */
public final class Gdpr {
    private Gdpr() {
    }

    public static final class Consent {
        private static final Consent INSTANCE = new Consent();

        private Consent() {
        }

        public static Consent getInstance() {
            return INSTANCE;
        }

        /** Granted when no consent is required, or when the user accepted. */
        public boolean isGranted() {
            // When consent is not required, the state is never read. A declined state then still
            // counts as granted.
            return !PrivacyDialog.isRequired() || PrivacyDialog.getState() == PrivacyDialog.State.ACCEPTED;
        }
    }
}
