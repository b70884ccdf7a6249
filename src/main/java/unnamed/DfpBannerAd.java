/*
 * Wraps a loaded DFP banner view as a clickable ad. The constructor routes the banner's
 * leave-application event to handleClick, createView returns that same view, and destroy detaches
 * the listener and destroys the delegate.
 */
package unnamed;

import android.content.Context;
import android.view.View;

/** A loaded DFP banner: it holds the banner's view, and the banner's clicks reach its listener. */
public final class DfpBannerAd extends ClickableAd {
    private DfpBannerView bannerView;

    public DfpBannerAd(VendorAdConfig adConfig, DfpBannerView bannerView) {
        super(adConfig);
        this.bannerView = bannerView;
        bannerView.setAdListener(new AdLoadListener() {
            @Override
            public void onAdLeftApplication() {
                handleClick();
            }
        });
    }

    @Override
    public View createView(Context context) {
        return bannerView;
    }

    @Override
    public void destroy() {
        super.destroy();
        if (bannerView != null) {
            bannerView.setAdListener(null);
            bannerView.delegate.destroy();
            // Nulled so a second destroy call skips the teardown.
            bannerView = null;
        }
    }
}
