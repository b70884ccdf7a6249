/*
 * Runnable that calls PromoteGuideActivity.initViews on one held activity, so view setup can be
 * queued and run later.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;

public final class PromoteGuideRunnable implements Runnable {

    private final PromoteGuideActivity activity;

    private PromoteGuideRunnable(PromoteGuideActivity activity) {
        this.activity = activity;
    }

    public static Runnable create(PromoteGuideActivity activity) {
        return new PromoteGuideRunnable(activity);
    }

    @Override
    public final void run() {
        PromoteGuideActivity.initViews(this.activity);
    }
}
