/*
 * Groups SMS entries that share a title, under type 1. Only SmsMessageInfo is accepted and
 * anything else throws. The first entry sets the title; later ones join only when their title is
 * equal, with no check on repeated times.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * SMS Notification group
 */
public final class SmsNotificationGroup extends NotificationGroup {
    SmsNotificationGroup() {
        type = 1;
        items = new ArrayList<BaseNotificationInfo>();
    }

    @Override
    final void add(Object o) {
        if (!(o instanceof SmsMessageInfo)) {
            throw new RuntimeException("cast type error");
        }

        SmsMessageInfo info = (SmsMessageInfo) o;
        if (items.isEmpty()) {
            this.title = info.title;
            this.lastTime = info.when;
            items.add(info);
        } else if (TextUtils.equals(info.title, title)) {
            items.add(info);
            this.lastTime = info.when;
        }
    }
}
