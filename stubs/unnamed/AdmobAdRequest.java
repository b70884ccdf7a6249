package unnamed;

import android.os.Bundle;

/** STAND-IN for the Google Mobile Ads ad request (renamed here; not on Maven Central). */
public final class AdmobAdRequest {
    public final Object internalRequest = this;

    private AdmobAdRequest() {
    }

    /**
     * Arguments are ignored here; the real builder stores them.
     */
    public static final class Builder {
        public Builder addNetworkExtrasBundle(Class<?> adapter, Bundle extras) {
            return this;
        }

        public Builder setContentUrl(String url) {
            return this;
        }

        public Builder addTestDevice(String deviceId) {
            return this;
        }

        public AdmobAdRequest build() {
            return new AdmobAdRequest();
        }
    }
}
