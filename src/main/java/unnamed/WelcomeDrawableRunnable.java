package unnamed;

import android.graphics.drawable.Drawable;

import com.torteren.antivirus.boost.cleaner.desktop.welcome.WelcomeActivity;

/**
 * A Runnable that passes the stored drawable to WelcomeActivity.setWallpaperPreview for the stored
 * activity; instances come only from create.
 */
public final class WelcomeDrawableRunnable implements Runnable {
    private final WelcomeActivity activity;
    private final Drawable drawable;

    private WelcomeDrawableRunnable(WelcomeActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    public static Runnable create(WelcomeActivity activity, Drawable drawable) {
        return new WelcomeDrawableRunnable(activity, drawable);
    }

    @Override
    public final void run() {
        WelcomeActivity.setWallpaperPreview(this.activity, this.drawable);
    }
}
