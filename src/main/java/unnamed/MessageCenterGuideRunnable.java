/*
 * A single shared Runnable whose run only calls MessageCenterGuideActivity.logAccessGranted. It
 * holds no state, so get can hand out the same instance every time.
 */
package unnamed;

import com.torteren.antivirus.boost.cleaner.screenflash.MessageCenterGuideActivity;

public final class MessageCenterGuideRunnable implements Runnable {
    private static final MessageCenterGuideRunnable INSTANCE = new MessageCenterGuideRunnable();

    private MessageCenterGuideRunnable() {
    }

    public static Runnable get() {
        return INSTANCE;
    }

    @Override
    public final void run() {
        MessageCenterGuideActivity.logAccessGranted();
    }
}
