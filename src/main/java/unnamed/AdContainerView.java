/*
 * Hosts one ad content view in a FrameLayout and binds one BaseNativeAd to it at a time. Callers
 * hand in the content view and the role views through the setters. fillAd then releases the
 * previously bound ad and picks which role views become clickable, from the vendor config extras
 * or from the ad's asset keys. It rebuilds the children as an optional corner badge plus the
 * ad-wrapped content view, and registers the ad with those views. The role views are only stored
 * until the next fillAd reads them.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import net.vallara.ads.base.ContainerView.AcbNativeAdIconView;
import net.vallara.ads.base.ContainerView.AcbNativeAdPrimaryView;

/**
 * Wraps one content view and binds at most one BaseNativeAd at a time. Set the content view
 * and the role views before calling fillAd.
 */
public final class AdContainerView extends FrameLayout {
    protected AcbNativeAdIconView iconView;
    protected AcbNativeAdPrimaryView primaryView;
    protected ImageView cornerView;
    protected View contentView;
    protected View titleView;
    protected View subTitleView;
    protected View bodyView;
    protected View actionView;
    protected ViewGroup choiceView;
    protected ViewGroup arrowView;
    /**
     * The ad from the last successful fillAd; it is released, and its click listeners cleared,
     * when another ad is filled.
     */
    protected BaseNativeAd boundAd;
    /**
     * Rebuilt on every fillAd; only names whose role view has been set end up here.
     */
    protected List<View> clickableViews;
    /**
     * When false, fillAd skips the corner badge whatever the ad policy says.
     */
    public boolean cornerEnabled;
    /**
     * Set true in the constructor and not changed here; while Logger reports debug mode, fillAd
     * then throws on an ad whose stopped flag is set.
     */
    private boolean assertOnRelease;

    public AdContainerView(final Context context) {
        super(context);
        this.cornerEnabled = true;
        this.assertOnRelease = true;
    }

    private void addCornerView() {
        // The badge ImageView is created once and reused across fills.
        if (this.cornerView == null) {
            (this.cornerView = new ImageView(this.getContext())).setImageResource(AdResIds.Drawables.lib_adcorner_lefttop);
        }
        // Only fillAd calls this, and only after removeAllViews, so the reused badge has no parent
        // here; -2 is ViewGroup.LayoutParams.WRAP_CONTENT for both dimensions.
        this.addView(this.cornerView, -2, -2);
        final LayoutParams layoutParams = (LayoutParams) this.cornerView.getLayoutParams();
        layoutParams.gravity = 51;
        this.cornerView.setLayoutParams(layoutParams);
    }

    /**
     * Walks the whole subtree depth first, removing listeners and clickability so views of the
     * released ad no longer react to taps; a null view is ignored.
     */
    private void clearClickListeners(final View view) {
        if (view != null) {
            view.setOnClickListener(null);
            view.setClickable(false);
            if (view instanceof ViewGroup) {
                for (int i = 0; i < ((ViewGroup) view).getChildCount(); ++i) {
                    this.clearClickListeners(((ViewGroup) view).getChildAt(i));
                }
            }
        }
    }

    public final void setContentView(final View contentView) {
        // A view that already has a parent is refused with a warning and the previous content view
        // is kept; null is accepted, and the next fillAd then fails.
        if (contentView != null && contentView.getParent() != null) {
            Logger.warn("one Container can just one content, and content view shouldn't with parent");
            return;
        }
        this.contentView = contentView;
    }

    /**
     * Non-silent fill, so a missing content view is also reported as a show_failed event.
     */
    public final void fillAd(final BaseNativeAd ad) {
        this.fillAd(ad, false);
    }

    public final void fillAd(final BaseNativeAd boundAd, final boolean silent) {
        // The AssertionError carries the stack recorded at release as its cause.
        if (Logger.isDebug() && boundAd.stopped && this.assertOnRelease) {
            throw new AssertionError(boundAd.getVendor().name + " has released", boundAd.releaseStack);
        }
        // Returns before touching the current binding, so an earlier ad stays bound and
        // unreleased.
        if (this.contentView == null) {
            Logger.warn("fill ad need content view");
            if (!silent) {
                AdEventReporter.logAdEvent("AcbAds_AppShowAd", "show_failed", "appContentView", boundAd.getVendorConfig(), 1);
            }
            return;
        }
        // Detaches the content view from any parent, including a layout added by a previous fill,
        // because it is wrapped and added again below.
        if (this.contentView.getParent() != null && this.contentView.getParent() instanceof ViewGroup) {
            ((ViewGroup) this.contentView.getParent()).removeView(this.contentView);
        }
        // The old ad is released and the content subtree cleared before the new ad is stored, so
        // listeners from the old binding do not survive.
        if (this.boundAd != null) {
            this.boundAd.release2();
            this.clearClickListeners(this.contentView);
        }
        this.boundAd = boundAd;
        List<String> list = new ArrayList<String>();
        final Map<?, ?> clickableConfig = ConfigMapUtils.getMap(this.boundAd.getVendorConfig().extras, "clickableViews");
        // A non-empty clickableViews map in the extras wins over the ad's asset keys. With "all"
        // true, every role plus "content" is clickable. Otherwise each role key defaults to true
        // and is dropped only when set false, and "content" is never added. Example: {"title":
        // false} gives image, icon, body, subtitle and callToAction.
        if (clickableConfig != null && clickableConfig.size() > 0) {
            if (!ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, false, "clickableViews", "all")) {
                if (ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, true, "clickableViews", "image")) {
                    list.add("image");
                }
                if (ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, true, "clickableViews", "icon")) {
                    list.add("icon");
                }
                if (ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, true, "clickableViews", "title")) {
                    list.add("title");
                }
                if (ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, true, "clickableViews", "body")) {
                    list.add("body");
                }
                if (ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, true, "clickableViews", "subtitle")) {
                    list.add("subtitle");
                }
                if (ConfigMapUtils.getBoolean(this.boundAd.getVendorConfig().extras, true, "clickableViews", "callToAction")) {
                    list.add("callToAction");
                }
            } else {
                list.add("image");
                list.add("icon");
                list.add("title");
                list.add("body");
                list.add("subtitle");
                list.add("callToAction");
                list.add("content");
            }
        } else {
            // Without that map, the ad's own asset keys decide.
            list = this.boundAd.getAssetKeys();
        }
        this.clickableViews = new ArrayList<View>();
        // Names are mapped to role views in list order; unknown names and names whose view was
        // never set are skipped.
        for (final String name : list) {
            if ("content".equals(name) && this.contentView != null) {
                this.clickableViews.add(this.contentView);
            } else if ("image".equals(name) && this.primaryView != null) {
                this.clickableViews.add(this.primaryView);
            } else if ("title".equals(name) && this.titleView != null) {
                this.clickableViews.add(this.titleView);
            } else if ("subtitle".equals(name) && this.subTitleView != null) {
                this.clickableViews.add(this.subTitleView);
            } else if ("body".equals(name) && this.bodyView != null) {
                this.clickableViews.add(this.bodyView);
            } else if ("icon".equals(name) && this.iconView != null) {
                this.clickableViews.add(this.iconView);
            } else {
                if (!"callToAction".equals(name) || this.actionView == null) {
                    continue;
                }
                this.clickableViews.add(this.actionView);
            }
        }
        this.removeAllViews();
        if (this.cornerEnabled) {
            // A policy whose mode is not POLICY decides on its own: a badge only for ALLSHOW. With
            // no policy, or with POLICY mode, the badge appears when the ad uses a custom layout.
            if (this.boundAd.getVendorConfig().adPolicy != null && this.boundAd.getVendorConfig().adPolicy.adCornerMode != AdConfig.AdCornerMode.POLICY) {
                if (this.boundAd.getVendorConfig().adPolicy.adCornerMode == AdConfig.AdCornerMode.ALLSHOW) {
                    this.addCornerView();
                }
            } else if (this.boundAd.usesCustomLayout()) {
                this.addCornerView();
            }
        }
        this.boundAd.registerView(this, this.clickableViews, silent);
        // The wrapper takes the content view's own width and height, or WRAP_CONTENT when it has
        // no layout params.
        final ViewGroup.LayoutParams layoutParams = this.contentView.getLayoutParams();
        this.addView(this.boundAd.wrapInLayout(this, this.getContext(), this.contentView), (layoutParams == null) ? -2 : layoutParams.width, (layoutParams == null) ? -2 : layoutParams.height);
        // The badge was added before the content, so it is moved on top to stay visible.
        if (this.cornerView != null) {
            this.cornerView.bringToFront();
        }
    }

    public final View getAdActionView() {
        return this.actionView;
    }

    public final ViewGroup getAdArrowView() {
        return this.arrowView;
    }

    public final View getAdBodyView() {
        return this.bodyView;
    }

    public final ViewGroup getAdChoiceView() {
        return this.choiceView;
    }

    public final View getAdCornerView() {
        return this.cornerView;
    }

    public final AcbNativeAdIconView getAdIconView() {
        return this.iconView;
    }

    public final AcbNativeAdPrimaryView getAdPrimaryView() {
        return this.primaryView;
    }

    public final View getAdSubTitleView() {
        return this.subTitleView;
    }

    public final View getAdTitleView() {
        return this.titleView;
    }

    public final View getContentView() {
        return this.contentView;
    }

    /**
     * Setters only store the reference; nothing is rebound until the next fillAd.
     */
    public final void setAdActionView(final View actionView) {
        this.actionView = actionView;
    }

    public final void setAdArrowView(final ViewGroup arrowView) {
        this.arrowView = arrowView;
    }

    public final void setAdBodyView(final TextView bodyView) {
        this.bodyView = bodyView;
    }

    public final void setAdChoiceView(final ViewGroup choiceView) {
        this.choiceView = choiceView;
    }

    public final void setAdIconView(final AcbNativeAdIconView iconView) {
        this.iconView = iconView;
    }

    public final void setAdPrimaryView(final AcbNativeAdPrimaryView primaryView) {
        this.primaryView = primaryView;
    }

    public final void setAdSubTitleView(final TextView subTitleView) {
        this.subTitleView = subTitleView;
    }

    public final void setAdTitleView(final TextView titleView) {
        this.titleView = titleView;
    }
}
