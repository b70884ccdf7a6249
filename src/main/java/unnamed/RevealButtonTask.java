/*
 * Wraps PromoteGuideActivity.startReveal for one RevealFlashButton in a Runnable, so the reveal
 * can be queued and run later; create is the only way to build one.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

public final class RevealButtonTask implements Runnable {

    private final RevealFlashButton button;

    private RevealButtonTask(RevealFlashButton button) {
        this.button = button;
    }

    public static Runnable create(RevealFlashButton button) {
        return new RevealButtonTask(button);
    }

    @Override
    public final void run() {
        PromoteGuideActivity.startReveal(button);
    }

}
