/*
 * Wraps PromoteGuideActivity.startFlash for one RevealFlashButton in a Runnable, so the flash can
 * be queued and run later rather than started at once.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

public final class FlashButtonTask implements Runnable {

    private final RevealFlashButton button;

    private FlashButtonTask(RevealFlashButton button) {
        this.button = button;
    }

    public static Runnable create(RevealFlashButton button) {
        return new FlashButtonTask(button);
    }

    @Override
    public final void run() {
        PromoteGuideActivity.startFlash(button);
    }

}
