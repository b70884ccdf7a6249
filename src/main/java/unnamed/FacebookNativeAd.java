package unnamed;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;

import java.util.List;

/**
 * A loaded Facebook native ad. Its texts come from the SDK; the SDK draws its own icon and media,
 * so no icon or image URL is fetched.
 */
public final class FacebookNativeAd extends NativeAdAdapter2 {
    private final NativeAd nativeAd;

    public FacebookNativeAd(AdConfig2 adConfig, NativeAd nativeAd, String primaryViewOption) {
        super(adConfig);
        this.nativeAd = nativeAd;
        nativeAd.setAdListener(new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
            }

            @Override
            public void onAdLoaded(Ad ad) {
            }

            @Override
            public void onAdClicked(Ad ad) {
                handleClick();
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        });
    }

    @Override
    public void release2() {
        nativeAd.unregisterView();
        nativeAd.destroy();
    }

    @Override
    public String getActionText() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public boolean isValidContainer(AdContainerView adContainerView) {
        return adContainerView != null;
    }

    @Override
    public void registerClickViews(View view, List<View> list) {
        nativeAd.registerViewForInteraction(view, new MediaView(view.getContext()), list);
    }

    @Override
    public String getBody() {
        return nativeAd.getAdBodyText();
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdHeadline();
    }

    @Override
    public String getSubtitle() {
        return nativeAd.getAdSocialContext();
    }

    @Override
    public String getIconUrl() {
        return "";
    }

    @Override
    public String getImageUrl() {
        return "";
    }

    @Override
    public String getPlacementType() {
        return "";
    }
}
