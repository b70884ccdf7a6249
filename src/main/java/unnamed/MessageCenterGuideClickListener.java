/*
 * Forwards a click to MessageCenterGuideActivity.onOkClicked with the activity captured at
 * creation. The clicked view itself is ignored.
 */
package unnamed;

import android.view.View;

import com.torteren.antivirus.boost.cleaner.screenflash.MessageCenterGuideActivity;

public final class MessageCenterGuideClickListener implements View.OnClickListener {
    private final MessageCenterGuideActivity activity;

    private MessageCenterGuideClickListener(MessageCenterGuideActivity activity) {
        this.activity = activity;
    }

    /**
     * The private constructor makes this factory the only way to build one.
     */
    public static View.OnClickListener create(MessageCenterGuideActivity activity) {
        return new MessageCenterGuideClickListener(activity);
    }

    @Override
    public final void onClick(View view) {
        MessageCenterGuideActivity.onOkClicked(this.activity);
    }
}
