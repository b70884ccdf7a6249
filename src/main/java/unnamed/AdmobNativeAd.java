package unnamed;

import android.view.View;

import java.util.List;

/**
 * A loaded AdMob native ad, either a content ad or an app-install ad. Its texts come from the SDK's
 * ad; the SDK reports its clicks through the loader's listener, which calls notifyClicked.
 */
public final class AdmobNativeAd extends BaseNativeAd {
    /** How the ad's primary view shows: its image (by URL) or the SDK's media view. */
    public static final class PrimaryViewOption {
        public static final int IMAGE_VIEW = 0;
        public static final int MEDIA_VIEW = 1;

        /** "IMAGEVIEW" (any case) is the image view; anything else, or none, the media view. */
        public static int parse(String name) {
            return "IMAGEVIEW".equalsIgnoreCase(name) ? IMAGE_VIEW : MEDIA_VIEW;
        }
    }

    /**
     * The getters read contentAd when it is set, else appInstallAd. After release2() both are
     * null.
     */
    private AdmobContentAd contentAd;
    private AdmobAppInstallAd appInstallAd;
    private final int viewOption;

    public AdmobNativeAd(VendorAdConfig adConfig, AdmobContentAd contentAd, AdmobAppInstallAd appInstallAd, int viewOption) {
        super(adConfig);
        this.contentAd = contentAd;
        this.appInstallAd = appInstallAd;
        this.viewOption = viewOption;
    }

    public void notifyClicked() {
        handleClick();
    }

    @Override
    public void release2() {
        // Each ad is destroyed once and then dropped, so a second release2() does nothing.
        if (contentAd != null) {
            contentAd.destroy();
            contentAd = null;
        }
        if (appInstallAd != null) {
            appInstallAd.destroy();
            appInstallAd = null;
        }
    }

    @Override
    public String getActionText() {
        return contentAd != null ? contentAd.getCallToAction() : appInstallAd.getCallToAction();
    }

    @Override
    public boolean isValidContainer(AdContainerView adContainerView) {
        // Any non-null container is accepted.
        return adContainerView != null;
    }

    /** The SDK tracks its own clicks and tells the loader's listener. */
    @Override
    public void registerClickViews(View view, List<View> list) {
    }

    @Override
    public String getBody() {
        return contentAd != null ? contentAd.getBody() : appInstallAd.getBody();
    }

    @Override
    public String getTitle() {
        return contentAd != null ? contentAd.getHeadline() : appInstallAd.getHeadline();
    }

    @Override
    public String getSubtitle() {
        // Content ads show their advertiser; app-install ads show their store.
        return contentAd != null ? contentAd.getAdvertiser() : appInstallAd.getStore();
    }

    @Override
    public String getIconUrl() {
        return contentAd != null ? contentAd.getIconUrl() : appInstallAd.getIconUrl();
    }

    /** Only the image view shows the image by URL; the media view is the SDK's own. */
    @Override
    public String getImageUrl() {
        if (viewOption != PrimaryViewOption.IMAGE_VIEW) {
            // With the media view the image URL is an empty string, not null.
            return "";
        }
        return contentAd != null ? contentAd.getImageUrl() : appInstallAd.getImageUrl();
    }

    @Override
    public String getPlacementType() {
        // Empty for every AdMob native ad.
        return "";
    }
}
