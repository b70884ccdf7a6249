package unnamed;

/**
 * STAND-IN for the Google Mobile Ads rewarded video support class (not on Maven Central); the
 * adapter only checks that it is present.
 */
public final class RewardedSdkSupport {
    private RewardedSdkSupport() {
    }
}
