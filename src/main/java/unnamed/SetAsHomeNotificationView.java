/*
 * A guide view inflated from a fixed layout that asks for the special layout variant on flagged
 * vendors at API 23 or 21. isSpecialDevice is shared with SetAsHomeSecondaryView.
 */
package unnamed;

import android.content.Context;
import android.os.Build;
import android.view.View;

public final class SetAsHomeNotificationView extends AbstractGuideView {
    public SetAsHomeNotificationView(Context context) {
        super(context);
        View.inflate(context, 2130969119, this);
    }

    @Override
    protected final boolean shouldUseSpecialLayout() {
        return isSpecialDevice();
    }

    static boolean isSpecialDevice() {
        int sdkInt = Build.VERSION.SDK_INT;
        // Each vendor flag applies at exactly one API level.
        return (sdkInt == 23 && ConfigFlags.specialGuideVendor) ||
                (sdkInt == 21 && ConfigFlags.notificationGuideVendor);
    }
}
