/*
 * Asks DefaultRetryPolicy to cancel the resource loads tagged with the adapter's instanceId;
 * BaseNativeAd.destroy posts it.
 */
package unnamed;

final class CancelLoadRunnable implements Runnable {

  final BaseNativeAd adapter;

  CancelLoadRunnable(BaseNativeAd adapter) {
    this.adapter = adapter;
  }

  @Override
  public final void run() {
    Logger.debug("AdAdapter", "cancelLoadResource");
    DefaultRetryPolicy.getInstance().cancel(this.adapter.instanceId());
  }
}
