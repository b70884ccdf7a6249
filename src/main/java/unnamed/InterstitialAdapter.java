/*
 * Base class for interstitial ads. Subclasses implement show, while close notifies the registered
 * listener and logs a close event. destroy clears the listener before the superclass cleanup, so a
 * later close only logs.
 */
package unnamed;

public abstract class InterstitialAdapter extends CachedAd {

  public InterstitialListener listener;

  public InterstitialAdapter(VendorAdConfig adConfig) {
    super(adConfig);
  }

  @Override
  public void destroy() {
    this.listener = null;
    super.destroy();
  }

  public abstract void show();

  public void close() {
    if (this.listener != null) {
      this.listener.onClose();
    }
    AdEventReporter
        .logAdEvent("AcbAds_AppShowAd", "close", null, getAdConfig(), 1);
  }

  @Override
  public boolean equals(Object value) {
    // Equal only to itself.
    return value != null && (value instanceof InterstitialAdapter) && this == value;
  }

  public interface InterstitialListener {

    void onShow();

    void onError(int errorCode);

    void onClose();

    void onClick();
  }
}
