/*
 * Runnable that passes a held drawable and activity to PromoteGuideActivity.applyDrawable, so the
 * call can be queued and run later.
 */
package unnamed;

import android.graphics.drawable.Drawable;

import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;

public final class PromoteGuideDrawableRunnable implements Runnable {

    private final PromoteGuideActivity activity;
    private final Drawable drawable;

    private PromoteGuideDrawableRunnable(PromoteGuideActivity activity, Drawable drawable) {
        this.activity = activity;
        this.drawable = drawable;
    }

    public static Runnable create(PromoteGuideActivity activity, Drawable drawable) {
        return new PromoteGuideDrawableRunnable(activity, drawable);
    }

    @Override
    public final void run() {
        PromoteGuideActivity.applyDrawable(this.activity, this.drawable);
    }
}
