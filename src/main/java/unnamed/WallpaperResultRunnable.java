/*
 * Last step of the gallery wallpaper chain, run after GreetingWallpaperRunnable's delay. It relies
 * on setWallpaper having already created the view's progressDialog.
 */
package unnamed;

final class WallpaperResultRunnable implements Runnable {
    private final ScreenGreetingView greetingView;
    private final boolean success;

    private WallpaperResultRunnable(ScreenGreetingView greetingView, boolean success) {
        this.greetingView = greetingView;
        this.success = success;
    }

    public static Runnable create(ScreenGreetingView greetingView, boolean success) {
        return new WallpaperResultRunnable(greetingView, success);
    }

    public final void run() {
        // On success it closes the dialog with false, marks wallpaperSet, releases and clears only
        // the content ad, and dismisses the greeting without the ignore flag. On failure it closes
        // the dialog with true and shows a toast.
        if (success) {
            greetingView.progressDialog.dismissInternal(false);
            greetingView.wallpaperSet = true;
            if (greetingView.contentCallback != null) {
                greetingView.contentCallback.release();
                greetingView.contentCallback = null;
            }
            greetingView.notifyHost(false);
        } else {
            greetingView.progressDialog.dismissInternal(true);
            ToastUtils.showToast(2131362400);
        }
    }
}
