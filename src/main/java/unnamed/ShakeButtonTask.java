package unnamed;

import com.torteren.antivirus.boost.cleaner.promotion.PromoteGuideActivity;
import com.torteren.antivirus.boost.cleaner.view.RevealFlashButton;

public final class ShakeButtonTask implements Runnable {

    private final RevealFlashButton button;

    private ShakeButtonTask(RevealFlashButton button) {
        this.button = button;
    }

    /**
     * The only way to build one; the returned Runnable calls PromoteGuideActivity.startShake on
     * this button when it runs, so the shake can be queued and run later.
     */
    public static Runnable create(RevealFlashButton button) {
        return new ShakeButtonTask(button);
    }

    @Override
    public final void run() {
        PromoteGuideActivity.startShake(button);
    }

}
