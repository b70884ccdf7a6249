package unnamed;

/** STAND-IN for the Google Mobile Ads native ad options (renamed here; not on Maven Central). */
public final class AdmobNativeAdOptions {
    private AdmobNativeAdOptions() {
    }

    public static final class Builder {
        public boolean requestMultipleImages;
        public int imageOrientation;
        public int adChoicesPlacement;
        public boolean returnUrlsForImageAssets;
        public AdmobVideoOptions videoOptions;

        public AdmobNativeAdOptions build() {
            return new AdmobNativeAdOptions();
        }
    }
}
