/*
 * A second guide view, inflated from its own layout, that uses the special layout on the same
 * devices as SetAsHomeNotificationView.
 */
package unnamed;

import android.content.Context;
import android.view.View;

public final class SetAsHomeSecondaryView extends AbstractGuideView {
    public SetAsHomeSecondaryView(Context context) {
        super(context);
        View.inflate(context, 2130969120, this);
    }

    @Override
    protected final boolean shouldUseSpecialLayout() {
        return SetAsHomeNotificationView.isSpecialDevice();
    }
}
