package unnamed;

/**
 * STAND-IN for the Google Mobile Ads banner support class (not on Maven Central); the banner
 * adapter only checks that it is present.
 */
public final class BannerSdkSupport {
    private BannerSdkSupport() {
    }
}
