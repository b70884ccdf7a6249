/*
 * Adapts a Facebook SDK NativeAd to BaseNativeAd. Title, body, subtitle and action text are read
 * from the SDK on each call, while icon URL, image URL and placement type are empty strings. The
 * constructor routes SDK clicks to handleClick. registerClickViews hands the views to the SDK for
 * interaction tracking, and release2 undoes that before destroying the ad.
 */
package unnamed;

import android.view.View;

import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdListener;
import com.facebook.ads.NativeAd;

import java.util.List;

/**
 * A loaded Facebook native ad. Its texts come from the SDK; the SDK draws its own icon and media,
 * so no icon or image URL is fetched.
 */
public final class FacebookNativeAd extends BaseNativeAd {
    private final NativeAd nativeAd;

    public FacebookNativeAd(VendorAdConfig adConfig, NativeAd nativeAd, String primaryViewOption) {
        super(adConfig);
        this.nativeAd = nativeAd;
        nativeAd.setAdListener(new AdListener() {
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
        });
    }

    @Override
    public void release2() {
        // Detaches the SDK from the views given to registerClickViews before the ad itself is
        // destroyed.
        nativeAd.unregisterView();
        nativeAd.destroy();
    }

    @Override
    public String getActionText() {
        return nativeAd.getAdCallToAction();
    }

    @Override
    public boolean isValidContainer(AdContainerView adContainerView) {
        // Any non-null container is accepted; no particular child views are checked.
        return adContainerView != null;
    }

    @Override
    public void registerClickViews(View view, List<View> list) {
        nativeAd.registerViewForInteraction(view, list);
    }

    @Override
    public String getBody() {
        return nativeAd.getAdBody();
    }

    @Override
    public String getTitle() {
        return nativeAd.getAdTitle();
    }

    @Override
    public String getSubtitle() {
        return nativeAd.getAdSocialContext();
    }

    @Override
    public String getIconUrl() {
        // Empty rather than null, so code that reads these gets an empty string, not a URL.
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
