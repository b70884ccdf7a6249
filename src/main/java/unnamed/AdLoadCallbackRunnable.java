/*
 * Binds a native ad to its load callback, so running it reports that ad's success.
 */
package unnamed;

final class AdLoadCallbackRunnable implements Runnable {

  final BaseNativeAd adapter;

  final BaseNativeAd.LoadCallback callback;

  AdLoadCallbackRunnable(BaseNativeAd adapter, BaseNativeAd.LoadCallback callback) {
    this.adapter = adapter;
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.onSuccess(adapter);
  }
}
