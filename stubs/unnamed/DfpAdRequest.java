package unnamed;

import android.os.Bundle;

/**
 * STAND-IN for the Google Mobile Ads publisher ad request (renamed here; not on Maven Central).
 * The builder's values are dropped.
 */
public final class DfpAdRequest {
    public final Object internalRequest = this;

    private DfpAdRequest() {
    }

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

        public DfpAdRequest build() {
            return new DfpAdRequest();
        }
    }
}
