/*
 * LoadingDialog passes this to showSuccess on its progress layout; when it runs, it posts
 * SetInvisibleRunnable on that layout to hide it two seconds later.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.customize.view.ProgressFrameLayout;

final class HideProgressRunnable implements Runnable {

    final LoadingDialog dialog;

    final ProgressFrameLayout layout;

    HideProgressRunnable(final LoadingDialog dialog, final ProgressFrameLayout layout) {
        this.dialog = dialog;
        this.layout = layout;
    }

    @Override
    public final void run() {
        this.layout.postDelayed(new SetInvisibleRunnable(this), 2000L);
    }

}
