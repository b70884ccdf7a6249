/*
 * Forwards a click to MessageCenterGuideActivity.closeGuide with the activity captured through the
 * create factory. The clicked view is not used.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.screenflash.MessageCenterGuideActivity;

public final class MessageCenterGuideCloseListener implements View.OnClickListener {
    private final MessageCenterGuideActivity activity;

    private MessageCenterGuideCloseListener(MessageCenterGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * Each call returns a new listener bound to the given activity.
     */
    public static View.OnClickListener create(MessageCenterGuideActivity activity) {
        return new MessageCenterGuideCloseListener(activity);
    }

    @Override
    public final void onClick(View view) {
        MessageCenterGuideActivity.closeGuide(this.activity);
    }
}
