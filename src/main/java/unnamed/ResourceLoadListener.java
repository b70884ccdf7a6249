/*
 * Records the outcome of one resource load started by BaseNativeAd.loadResources. It reports to
 * the callback once every load in that call has finished. All listeners of one call share a
 * LoadState that counts finished loads and keeps an error.
 */
package unnamed;

import java.util.List;

final class ResourceLoadListener implements CachedAdLoader.Listener {

  final BaseNativeAd adapter;

  final BaseNativeAd.LoadState state;

  final List pairs;

  final BaseNativeAd.LoadCallback callback;

  final int resourceType;

  ResourceLoadListener(
      BaseNativeAd adapter,
      BaseNativeAd.LoadState state,
      List pairs,
      BaseNativeAd.LoadCallback callback,
      int resourceType) {
    this.adapter = adapter;
    this.state = state;
    this.pairs = pairs;
    this.callback = callback;
    this.resourceType = resourceType;
  }

  @Override
  public final void onStart() {
    // The loader's onStart counts as a successful completion.
    resultProcess(null);
    Logger.debug("AdAdapter",
        "load resource(" + (this.resourceType == BaseNativeAd.ICON_TYPE ? "icon" : "image")
            + ") success");
  }

  @Override
  public final void onFail(AdFailure adError) {
    // A null error is replaced so that the failure is still recorded.
    resultProcess(adError == null ? new AdFailure(1, "Unknown error") : adError);
    if (Logger.isDebug()) {
      Logger.debug("AdAdapter",
          "load resource(" + (this.resourceType == BaseNativeAd.ICON_TYPE ? "icon" : "image")
              + ") failed : " + adError);
    }
  }

  /**
   * Both success and failure count, and the callback fires when loadedCount reaches pairs.size().
   * For example, if the icon fails and the image succeeds, the count reaches 2 and onFailure
   * receives the icon's error. With a null callback nothing is reported.
   */
  private void resultProcess(AdFailure error2) {
    state.loadedCount++;
    if (error2 != null) {
      state.error = error2;
    }
    if (state.loadedCount == pairs.size() && callback != null) {
      if (state.error == null) {
        callback.onSuccess(adapter);
      } else {
        callback.onFailure(adapter, state.error);
      }
    }
  }
}
