/*
 * Opens UploadWallpaperActivity using the context of the adapter's owner view, then logs an
 * analytics event for the user upload icon click. Instances come only from create, because the
 * constructor is private.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.torteren.antivirus.boost.cleaner.customize.activity.UploadWallpaperActivity;
import com.torteren.antivirus.boost.cleaner.customize.view.LocalCustomizePage;

/**
 * Click listener for the user upload icon.
 */
public final class UploadWallpaperClickListener implements View.OnClickListener {

    private final LocalCustomizePage.Adapter page;

    @Override
    public final void onClick(final View view) {
        page.owner.getContext().startActivity(new Intent(page.owner.getContext(), UploadWallpaperActivity.class));
        // Logged after startActivity, so an exception while starting the activity skips the event.
        Analytics.logEvent("Wallpaper_Mine_Userupload_Icon_Clicked");
    }

    private UploadWallpaperClickListener(final LocalCustomizePage.Adapter page) {
        this.page = page;
    }

    public static View.OnClickListener create(final LocalCustomizePage.Adapter page) {
        return new UploadWallpaperClickListener(page);
    }

}
