package unnamed;

/** STAND-IN for the Google Mobile Ads banner size (renamed here; not on Maven Central). */
public final class BannerAdSize {
    public final int width;
    public final int height;

    public BannerAdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
