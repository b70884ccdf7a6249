/*
 * Base class for native ads that prefetches their icon and image into a cache, binds their text,
 * icon and primary image onto a container view, and reports shows and clicks. loadResources turns
 * a bit mask into a list of wanted resources and starts one CachedAdLoader per resource. The
 * loaders share one LoadState through their ResourceLoadListeners, and the combined result is
 * posted back to the caller's thread. destroy marks the adapter destroyed so queued results are
 * dropped, and posts a CancelLoadRunnable that cancels loads by instanceId. registerView logs the
 * show, binds the views, then passes the content view to the subclass's registerClickViews.
 */
package unnamed;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

public abstract class BaseNativeAd extends CachedAd {

  public interface ViewMarker {
  }

  public static final String TAG2 = BaseNativeAd.class.getSimpleName();
  public boolean stopped = false;
  /**
   * Static debug overrides. bindViews uses one in place of the ad's own value only when
   * Logger.isDebug() is true and the override is non-empty.
   */
  private static String subtitleOverride = "";
  private static String titleOverride = "";
  private static String bodyOverride = "";
  private static String actionOverride = "";
  public ViewMarker tag;

  /**
   * handleClick notifies listener and then extraListener; destroy clears both.
   */
  public ClickListener listener;
  public ClickListener extraListener;
  private boolean destroyed;

  /**
   * resourceType is a bit mask of ICON_TYPE and IMAGE_TYPE; for example 3 asks for both and 2 for
   * the image only. The work runs on the MainThreadProvider handler, while callback results are
   * posted back to the thread that called this method.
   */
  public void loadResources(final int resourceType, final boolean flag,
      final LoadCallback callback) {
    // Created on the calling thread before the work moves to another handler, so results come back
    // to the caller's looper; the calling thread therefore needs a Looper.
    final Handler handler = new Handler();
    MainThreadProvider.HandlerHolder.get().handler.post(new Runnable() {
      public final void run() {
        List list = new ArrayList();
        LoadCallback wrapped = null;
        if (callback != null) {
          // Wraps the caller's callback so that each result is re-posted to the calling thread and
          // dropped if destroy has run by the time it executes.
          wrapped = new LoadCallback() {
            public final void onSuccess(BaseNativeAd adapter) {
              handler.post(new Runnable() {
                public final void run() {
                  if (!destroyed) {
                    callback.onSuccess(adapter);
                  }
                }
              });
            }

            public final void onFailure(final BaseNativeAd adapter, final AdFailure error) {
              handler.post(new Runnable() {
                public final void run() {
                  if (!destroyed) {
                    callback.onFailure(adapter, error);
                  }
                }
              });
            }
          };
        }
        // Mask test: with resourceType 3, 3 & 1 == 1, so the icon is added. A requested resource
        // whose URL is empty is skipped.
        if ((ICON_TYPE & resourceType) == ICON_TYPE && !TextUtils
            .isEmpty(getIconUrl())) {
          list.add(new NativeAdResource(getIconUrl(), ICON_TYPE));
        }
        if ((IMAGE_TYPE & resourceType) == IMAGE_TYPE && !TextUtils
            .isEmpty(getImageUrl())) {
          list.add(new NativeAdResource(getImageUrl(), IMAGE_TYPE));
        }
        // When nothing is to be loaded, an AdLoadCallbackRunnable is still posted for the wrapped
        // callback; with no callback nothing happens.
        if (list.isEmpty()) {
          if (wrapped != null) {
            new Handler().post(new AdLoadCallbackRunnable(BaseNativeAd.this, wrapped));
          }
        } else {
          // One LoadState is shared by every listener started in this call, so the listeners can
          // tell when all list.size() loads have finished.
          LoadState state = new LoadState();
          for (Iterator iterator = list.iterator(); iterator.hasNext(); ) {
            NativeAdResource pair = (NativeAdResource) iterator.next();
            // Each NativeAdResource holds the URL as first and the type as second.
            String assetUrl = (String) pair.first;
            int intValue = ((Integer) pair.second).intValue();
            CachedAdLoader loader = new CachedAdLoader(AppContext.getContext(),
                assetUrl, null);
            loader.listener = new ResourceLoadListener(BaseNativeAd.this, state, list, wrapped,
                intValue);
            // Tagging each loader with instanceId lets CancelLoadRunnable cancel this adapter's
            // loads by that id.
            loader.ownerId = instanceId();
            DefaultRetryPolicy.getInstance().load(loader, false);
            Logger.debug("AdAdapter",
                new StringBuilder("start load resource : ").append(
                    intValue == ICON_TYPE ? "icon" : "image").toString());
          }
        }
      }
    });
  }

  // Identifies this adapter's pending resource loads so they can be cancelled.
  String instanceId() {
    // Uses identityHashCode, so the id follows object identity rather than the overridden equals.
    return getClass().getName() + "@" + System.identityHashCode(this);
  }

  /**
   * An impression prefetches only the icon, with no callback.
   */
  @Override
  public final void onImpression() {
    loadResources(ICON_TYPE, true, null);
  }

  /**
   * Pausing prefetches only the image, with no callback.
   */
  @Override
  public final void onPause() {
    loadResources(IMAGE_TYPE, true, null);
  }

  public BaseNativeAd(VendorAdConfig adConfig) {
    super(adConfig);
  }

  /**
   * release2 runs before destroyed is set. Once destroyed is true, any loadResources result that
   * is still queued is dropped. Cancellation is posted to the same MainThreadProvider handler that
   * starts loads, so it runs after any load start already queued there.
   */
  @Override
  public void destroy() {
    super.destroy();
    stopped = true;
    release2();
    destroyed = true;
    MainThreadProvider.HandlerHolder.get().handler.post(new CancelLoadRunnable(this));
    listener = null;
    extraListener = null;
  }

  /**
   * Wraps view in a new visible FrameLayout, reusing the width and height from the view's layout
   * params, or -2 (WRAP_CONTENT) for both when it has none.
   */
  public View wrapInLayout(AdContainerView adContainerView, Context context, View view) {
    FrameLayout frameLayout = new FrameLayout(context);
    ViewGroup.LayoutParams lp = view.getLayoutParams();
    int width = -2;
    if (lp != null) {
      width = lp.width;
    }
    int height = -2;
    if (lp != null) {
      height = lp.height;
    }
    frameLayout.addView(view, width, height);
    frameLayout.setVisibility(View.VISIBLE);
    return frameLayout;
  }

  public abstract void release2();

  @Override
  public final String describe() {
    return "vendor=" + getVendor() + ", packageName=" + getPlacementType() + ", title=" + getTitle()
        + ", body=" + getBody() + ", cpm=" + cpm + ", expireTime=" + (int) expireTime;
  }

  /**
   * Bit flags: ICON_TYPE | IMAGE_TYPE == 3 requests both resources.
   */
  public static int ICON_TYPE = 1;

  public static int IMAGE_TYPE = 2;

  /**
   * Maps a single type to the cached file path of the icon or image URL. A combined mask such as
   * 3, or any other value, gives null.
   */
  public final String getResourceUrl(int resourceType) {
    String result;
    if (resourceType == ICON_TYPE) {
      result = CacheFileUtils.getCachedFilePath(AppContext.getContext(), getIconUrl());
    } else if (resourceType == IMAGE_TYPE) {
      result = CacheFileUtils.getCachedFilePath(AppContext.getContext(), getImageUrl());
    } else {
      result = null;
    }
    return result;
  }

  /**
   * Sets the same listener field that handleClick notifies on a click.
   */
  public final void setExpiredListener(ClickListener listener) {
    this.listener = listener;
  }

  public abstract String getActionText();

  public abstract boolean isValidContainer(AdContainerView adContainerView);

  /**
   * Returns true only when the config flag adAdapter/<lowercase vendor>/Tier2PageInUse is true and
   * the subclass accepts the container. With no ConfigFacade provider it returns false.
   */
  public final boolean canShow(AdContainerView adContainerView) {
    String[] keys = new String[3];
    keys[0] = "adAdapter";
    keys[1] = getVendor().name.toLowerCase(Locale.US);
    keys[2] = "Tier2PageInUse";
    boolean booleanValue = ConfigFacade.provider != null
        && ConfigFacade.provider.getBoolean(keys);
    if (booleanValue) {
      return isValidContainer(adContainerView);
    }
    return false;
  }

  /**
   * With a null container it only logs a failed show, and skips even that log when coverPolicy is
   * true. Otherwise it ends the current ad session, logs the show, binds the views, and passes the
   * container's content view and list to registerClickViews.
   */
  public final void registerView(AdContainerView adContainerView, List<View> list,
      boolean coverPolicy) {
    if (adContainerView == null) {
      Logger.debug("registerView(), hsNativeAdContainerView is null, Return Null!");
      if (!coverPolicy) {
        AdEventReporter
            .logAdEvent("AcbAds_AppShowAd", "show_failed", "hsNativeAdContainerView",
                getAdConfig(), 1);
      }
    } else {
      AdSessionManager.Holder.get().end();
      AdEventReporter.logAdEvent("AcbAds_AppShowAd", "show_success",
          null, getAdConfig(), 1);
      AdEventReporter.logEvent("AcbAds_AdShown", getAdConfig().placementId,
          getAdConfig().adType.name, 1);
      bindViews(adContainerView);
      View register = adContainerView.getContentView();
      // When the container fails isValidContainer and the policy mode is TOAST, a debug-only toast
      // naming the vendor is shown. The ad is registered either way.
      if (!this.isValidContainer(adContainerView) && getAdConfig().adPolicy != null
          && getAdConfig().adPolicy.policyBreakingMode == AdConfig.PolicyBreakingMode.TOAST) {
        if (Logger.isDebug()) {
          Toast.makeText(register.getContext(),
              getVendor().name + "元素显示不全，不符合Policy", 0).show();
        }
      }
      registerClickViews(register, list);
      // Vendors whose lowercase name ends in "native" log two extra lib_2 events, one with a map
      // keyed by placement id and one with no map.
      String vendor = getVendor().name.toLowerCase(Locale.US);
      if (!TextUtils.isEmpty(vendor)) {
        if (vendor.endsWith("native")) {
          Map<String, Object> map = new HashMap();
          map.put(getAdConfig().placementId, "");
          AdEventLogger.logEvent("lib_2", map);
          AdEventLogger.logEvent("lib_2", null);
        }
      }
    }
  }

  public abstract void registerClickViews(View view, List<View> list);

  /**
   * Each slot is optional, and any slot present is made non-clickable before it is bound. Text
   * slots show the debug override when one applies, and the ad's own value otherwise.
   */
  public void bindViews(AdContainerView adContainerView) {
    View adTitleView = adContainerView.getAdTitleView();
    if (adTitleView != null) {
      adTitleView.setClickable(false);
      if (adTitleView instanceof TextView) {
        if (Logger.isDebug() && !TextUtils.isEmpty(titleOverride)) {
          ((TextView) adTitleView).setText(titleOverride);
        } else {
          ((TextView) adTitleView).setText(getTitle());
        }
      }
    }
    View adSubTitleView = adContainerView.getAdSubTitleView();
    if (adSubTitleView != null) {
      adSubTitleView.setClickable(false);
      if (adSubTitleView instanceof TextView) {
        if (Logger.isDebug() && !TextUtils.isEmpty(subtitleOverride)) {
          ((TextView) adSubTitleView).setText(subtitleOverride);
        } else {
          ((TextView) adSubTitleView).setText(getSubtitle());
        }
      }
    }
    View adBodyView = adContainerView.getAdBodyView();
    if (adBodyView != null) {
      adBodyView.setClickable(false);
      if (adBodyView instanceof TextView) {
        if (Logger.isDebug() && !TextUtils.isEmpty(bodyOverride)) {
          ((TextView) adBodyView).setText(bodyOverride);
        } else {
          ((TextView) adBodyView).setText(getBody());
        }
      }
    }
    View adActionView = adContainerView.getAdActionView();
    if (adActionView != null) {
      adActionView.setClickable(false);
      // Button is checked first because it extends TextView; both branches set the same text.
      if (adActionView instanceof Button) {
        if (Logger.isDebug() && !TextUtils.isEmpty(actionOverride)) {
          ((Button) adActionView).setText(actionOverride);
        } else {
          ((Button) adActionView).setText(getActionText());
        }
      } else if (adActionView instanceof TextView) {
        if (Logger.isDebug() && !TextUtils.isEmpty(actionOverride)) {
          ((TextView) adActionView).setText(actionOverride);
        } else {
          ((TextView) adActionView).setText(getActionText());
        }
      }
    }
    AcbNativeAdIconView adIconView = adContainerView.getAdIconView();
    if (adIconView != null) {
      adIconView.setClickable(false);
      Context context = adContainerView.getContext();
      if (Logger.isDebug() && !TextUtils.isEmpty(iconOverride)) {
        adIconView.a(context, iconOverride);
      } else {
        adIconView.a(context, getIconUrl());
      }
    }
    AcbNativeAdPrimaryView adPrimaryView = adContainerView.getAdPrimaryView();
    if (adPrimaryView != null) {
      adPrimaryView.setClickable(false);
      adPrimaryView.removeAllViews();
      bindPrimaryView(adContainerView.getContext(), adPrimaryView);
    }
    // The ad-choice slot is emptied and made INVISIBLE, so it keeps its layout space.
    ViewGroup adChoiceView = adContainerView.getAdChoiceView();
    if (adChoiceView != null) {
      adChoiceView.removeAllViews();
      adChoiceView.setVisibility(View.INVISIBLE);
    }
  }

  /**
   * Loads the image URL, or the debug override when it applies, into the primary view.
   */
  public void bindPrimaryView(Context context, AcbNativeAdPrimaryView adPrimaryView) {
    if (Logger.isDebug() && !TextUtils.isEmpty(primaryOverride)) {
      adPrimaryView.a(context, primaryOverride);
    } else {
      adPrimaryView.a(context, getImageUrl());
    }
  }

  public List<String> getAssetKeys() {
    List<String> list = new ArrayList();
    list.add("image");
    list.add("icon");
    list.add("title");
    list.add("body");
    list.add("subtitle");
    list.add("callToAction");
    list.add("content");
    return list;
  }

  public boolean usesCustomLayout() {
    return false;
  }

  /**
   * The listeners run later on the main looper, but the event logging below runs at once on the
   * calling thread. The listeners are read only when the posted task runs, so a destroy in between
   * suppresses them.
   */
  protected final void handleClick() {
    Handler handler = new Handler(Looper.getMainLooper());
    handler.post(new Runnable() {
      public final void run() {
        if (listener != null) {
          listener.onClick(BaseNativeAd.this);
        }
        if (extraListener != null) {
          extraListener.onClick(BaseNativeAd.this);
        }
      }
    });
    // Same vendor-name rule as registerView: a native vendor also reports the click and logs lib_3
    // twice.
    String vendor = getVendor().name.toLowerCase(Locale.US);
    if (!TextUtils.isEmpty(vendor)) {
      if (vendor.endsWith("native")) {
        Logger.info("AutopilotAdClick - " + vendor);
        reportClick();
        Map<String, Object> map = new HashMap();
        map.put(getAdConfig().placementId, "");
        AdEventLogger.logEvent("lib_3", map);
        AdEventLogger.logEvent("lib_3", null);
      }
    }
    AdEventReporter.logAdEvent("AcbAds_AppShowAd", "click", null,
        getAdConfig(), 1);
  }

  public abstract String getBody();

  public abstract String getTitle();

  public abstract String getSubtitle();

  public abstract String getIconUrl();

  public abstract String getImageUrl();

  @Override
  public abstract String getPlacementType();

  private static String iconOverride;
  private static String primaryOverride;

  /**
   * Two ads are equal when their placement types match. If either placement type is empty, both
   * title and body must match instead.
   */
  @Override
  public boolean equals(Object value) {
    if (!(value instanceof BaseNativeAd)) {
      return false;
    }
    BaseNativeAd adapter = (BaseNativeAd) value;
    if ((TextUtils.isEmpty(getPlacementType()) || TextUtils
        .isEmpty(adapter.getPlacementType()))) {
      return TextUtils.equals(getTitle(), adapter.getTitle()) && TextUtils
          .equals(getBody(), adapter.getBody());
    } else {
      return TextUtils.equals(getPlacementType(), adapter.getPlacementType());
    }
  }

  /**
   * The constants 1, 2 and 3 equal ICON_TYPE, IMAGE_TYPE and ICON_TYPE | IMAGE_TYPE in value.
   */
  public static final class ResourceType {

    public static final int VALUE_ONE = 1;

    public static final int VALUE_TWO = 2;

    public static final int VALUE_THREE = 3;

    private static final int[] VALUES = {VALUE_ONE, VALUE_TWO, VALUE_THREE};

    protected ResourceType() {
    }
  }

  public interface ClickListener {

    void onClick(CachedAd ad);
  }

  /**
   * Each loadResources call reports once, after all of its requested resources finish. onFailure
   * receives the most recent error recorded.
   */
  public interface LoadCallback {

    void onSuccess(BaseNativeAd nativeAdAdapter);

    void onFailure(BaseNativeAd nativeAdAdapter, AdFailure adError);
  }

  /**
   * loadedCount counts finished loads, whether they succeeded or failed; error holds the latest
   * failure.
   */
  final class LoadState {

    int loadedCount = 0;

    AdFailure error = null;
  }
}
