package unnamed;

/** STAND-IN for the Google Mobile Ads video options (renamed here; not on Maven Central). */
public final class AdmobVideoOptions {
    private AdmobVideoOptions() {
    }

    public static final class Builder {
        public boolean startMuted;

        public AdmobVideoOptions build() {
            return new AdmobVideoOptions();
        }
    }
}
