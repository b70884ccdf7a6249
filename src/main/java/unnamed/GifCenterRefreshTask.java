/*
 * Runnable that holds a GifCenterActivity and passes it to the static refreshGifs when run, so the
 * refresh can be posted as a task.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.smartprotection.gif.GifCenterActivity;

public final class GifCenterRefreshTask implements Runnable {
    private final GifCenterActivity activity;
    private GifCenterRefreshTask(GifCenterActivity activity) {
        this.activity = activity;
    }
    public final void run() {
        GifCenterActivity.refreshGifs(activity);
    }
    public static Runnable create(GifCenterActivity activityInstance) {
        return new GifCenterRefreshTask(activityInstance);
    }
}
