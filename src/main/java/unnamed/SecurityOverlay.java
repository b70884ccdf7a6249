/*
 * Shared state for a security protection overlay: a pager of ProtectionPagerAdapter pages shown in
 * a window, held in public fields together with its window manager, context and shown flag.
 * hideOverlay either removes the pager window itself or, when the config flag is set, posts an
 * event so it is hidden elsewhere. It then optionally dismisses the keyguard. captureWallpaper
 * returns a screen-sized crop of the wallpaper, which WallpaperBlurTask blurs into the pager
 * background.
 */
package unnamed;

import android.Manifest;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.PixelFormat;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.WindowManager;

import com.torteren.antivirus.boost.cleaner.lockscreen.DismissKeyguradActivity;
import com.superapps.view.ViewPagerFixed;

public final class SecurityOverlay {
    public ViewPagerFixed viewPager;
    public WindowManager windowManager;
    public Context context;
    public boolean shown;
    public ProtectionPagerAdapter pagerAdapter;
    /**
     * Read once, when the singleton is created, from the Application/SmartProtection/Form config.
     * When true, hiding is delegated through EventBus instead of removing the window here.
     */
    public boolean smartProtectionEnabled = ConfigReader.getBoolean(false, new String[]{"Application", "SmartProtection", "Form"});

    public final void hideOverlay(boolean dismissKeyguard) {
        // The pager is left alone unless it is marked shown.
        if (shown) {
            if (!smartProtectionEnabled) {
                try {
                    // Resumes the protection view that ProtectionPagerAdapter paused on creation,
                    // then removes the pager window. shown is cleared only when both steps
                    // succeed, because any exception skips that line.
                    pagerAdapter.protectionView.resume();
                    windowManager.removeView(viewPager);
                    shown = false;
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                // shown is not cleared on this path.
                EventBus.post("hide_security_protection");
            }
        }

        // Adds and at once removes a 1×1 transparent window, only when the window form has set the
        // context and window manager and the overlay permission is held. Only IllegalStateException
        // is caught.
        try {
            if (context != null && windowManager != null
                    && NotificationAccessChecker.hasPermission(Manifest.permission.SYSTEM_ALERT_WINDOW)) {
                View dummyView = new View(context);
                WindowManager.LayoutParams params = new WindowManager.LayoutParams();
                params.flags |= 0x800;
                params.height = 1;
                params.width = 1;
                params.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
                params.format = PixelFormat.TRANSPARENT;

                windowManager.addView(dummyView, params);
                windowManager.removeView(dummyView);
            }
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }

        // The keyguard is dismissed whether or not an overlay was shown; context is set only by
        // the window form, so the application's is used.
        if (dismissKeyguard) {
            DismissKeyguradActivity.start(AppContextProvider.getContext());
        }
    }

    /**
     * Returns null when the wallpaper cannot be read, whether from any exception or from
     * OutOfMemoryError. It also returns null when the bitmap is missing or recycled, or when a
     * crop side would be zero.
     */
    static Bitmap captureWallpaper(Context context) {
        Drawable wallpaperDrawable = null;
        try {
            WallpaperManager wallpaperManager = WallpaperManager.getInstance(context);
            wallpaperDrawable = wallpaperManager.getDrawable();
        } catch (Exception | OutOfMemoryError ignored) {
        }

        if (wallpaperDrawable == null) {
            return null;
        }

        // The drawable is cast to BitmapDrawable to reach its pixels.
        Bitmap bitmap = ((BitmapDrawable) wallpaperDrawable).getBitmap();

        if (bitmap != null && !bitmap.isRecycled()) {
            int screenWidth = DensityUtils.getScreenWidth(context);
            int screenHeight = DensityUtils.getScreenHeight(context);
            // Crops from the top-left corner to at most the screen size. For example, a 2160x1920
            // wallpaper on a 1080x1920 screen yields its left 1080x1920 region.
            int cropWidth = Math.min(screenWidth, bitmap.getWidth());
            int cropHeight = Math.min(screenHeight, bitmap.getHeight());
            if (cropWidth > 0 && cropHeight > 0) {
                Bitmap croppedBitmap = Bitmap.createBitmap(bitmap, 0, 0, cropWidth, cropHeight);
                return croppedBitmap;
            }
        }

        return null;
    }

    public static final class SingletonHolder {
        /**
         * Created when the holder class loads, so every caller of getInstance shares one overlay.
         */
        private static SecurityOverlay INSTANCE = new SecurityOverlay();

        public static SecurityOverlay getInstance() {
            return INSTANCE;
        }
    }
}
