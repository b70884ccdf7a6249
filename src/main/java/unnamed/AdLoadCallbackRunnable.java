package unnamed;

/**
 * Reports success for a batch that had nothing to load. The callback must be non-null.
 */
final class AdLoadCallbackRunnable implements Runnable {

  final NativeAdAdapter2 adapter;

  final NativeAdAdapter2.LoadCallback callback;

  AdLoadCallbackRunnable(NativeAdAdapter2 adapter, NativeAdAdapter2.LoadCallback callback) {
    this.adapter = adapter;
    this.callback = callback;
  }

  @Override
  public final void run() {
    callback.onSuccess(adapter);
  }
}
