/*
 * Base for notification groups. Groups compare and hash by title alone, so two groups with null
 * titles are equal and both hash to -1.
 */
package unnamed;

import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Notification group
 */
public abstract class NotificationGroup {
    public int type;
    public String title;
    public ArrayList<BaseNotificationInfo> items;
    public boolean flagged;
    long lastTime;

    @Override
    public int hashCode() {
        return title == null ? -1 : title.hashCode();
    }

    @Override
    public boolean equals(Object o) {
        if (!(o instanceof NotificationGroup)) {
            return false;
        }
        return TextUtils.equals(title, ((NotificationGroup) o).title);
    }

    abstract void add(Object item);
}
