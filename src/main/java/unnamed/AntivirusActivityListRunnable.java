/*
 * Defers AntivirusActivity.showIcons by storing an activity and a list when create is called. The
 * call can then be posted and run later.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.desktop.antivirus.AntivirusActivity;

import java.util.List;

public final class AntivirusActivityListRunnable implements Runnable {
    private final AntivirusActivity activity;
    private final List items;

    private AntivirusActivityListRunnable(AntivirusActivity activity, List items) {
        this.activity = activity;
        // Only the reference is stored. Any change made to the list before run executes is what
        // showIcons receives.
        this.items = items;
    }

    public static Runnable create(AntivirusActivity antivirusActivity, List list) {
        return new AntivirusActivityListRunnable(antivirusActivity, list);
    }

    @Override
    public final void run() {
        AntivirusActivity.showIcons(activity, items);
    }
}
