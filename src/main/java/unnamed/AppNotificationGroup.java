/*
 * Collects notification entries from one package that share a title. The first entry fixes the
 * group's title, time, notification and icon. Later entries are taken only when their title
 * matches, and lastTime follows the newest accepted one.
 */
package unnamed;

import android.app.Notification;
import android.graphics.Bitmap;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Application notification group.
 */
public final class AppNotificationGroup extends NotificationGroup {
    public String packageName;
    public Bitmap icon;
    public Notification notification;

    @Override
    final void add(Object o) {
        if (!(o instanceof NotificationInfo)) {
            throw new RuntimeException("cast type error");
        }

        NotificationInfo info = (NotificationInfo) o;
        // The icon comes from the first entry's large icon, so that entry needs a non-null
        // notification.
        if (items.isEmpty()) {
            this.title = info.title;
            this.lastTime = info.when;
            notification = info.notification;
            items.add(info);
            icon = info.notification.largeIcon;
        } else if (TextUtils.equals(info.title, title)) {
            NotificationInfo lastInfo = (NotificationInfo) items.get(items.size() - 1);
            // An entry whose time equals the last stored one is not added, yet lastTime is still
            // set: times 100 then 100 keep one item, and a third at 200 adds a second.
            if (lastInfo.when != info.when) {
                items.add(info);
            } else {
                new StringBuilder("lastInfo title = ").append(lastInfo.title).append(", text = ").append(lastInfo.text).append(", when == ").append(lastInfo.when);
                new StringBuilder("appInfo title = ").append(info.title).append(", text = ").append(info.text).append(", when == ").append(info.when);
            }

            this.lastTime = info.when;
        }
    }

    AppNotificationGroup(String packageName) {
        // Three package names get their own type code; any other package keeps the default 0.
        if (TextUtils.equals(packageName, "com.whatsapp")) {
            type = 2;
        } else if (TextUtils.equals(packageName, "com.facebook.orca")) {
            type = 3;
        } else if (TextUtils.equals(packageName, "com.google.android.gm")) {
            type = 4;
        }

        this.packageName = packageName;
        items = new ArrayList<BaseNotificationInfo>();
    }
}
