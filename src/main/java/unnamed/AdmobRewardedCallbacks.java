package unnamed;

/** A loaded AdMob rewarded video, held by AdmobRewardedVideoManager until shown. */
public final class AdmobRewardedCallbacks extends InterstitialAdapter
        implements SingleInstanceAdapterManager.AdapterCallbacks {

    public AdmobRewardedCallbacks(VendorAdConfig adConfig) {
        super(adConfig);
    }

    @Override
    public void show() {
        // Shows whatever video RewardedSdkEntry holds. resume() and pause() do nothing for it.
        RewardedSdkEntry.show();
    }

    @Override
    public void resume() {
    }

    @Override
    public void pause() {
    }
}
