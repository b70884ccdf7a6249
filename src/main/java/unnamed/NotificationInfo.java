/*
 * A notification entry carrying the source package, id, tag, notification and content text.
 * Equality and hashing use the package, title and text, so reposts with the same content match
 * regardless of their time.
 */
package unnamed;

import android.app.Notification;
import android.os.Bundle;
import android.text.TextUtils;

/**
 * Notification info
 */
public class NotificationInfo extends BaseNotificationInfo {
	public String packageName;
	public int notificationId;
	public Notification notification;
	public String tag;
	public String contentText;

	public NotificationInfo(String packageName, String tag, int notificationId, Notification notification) {
		this.tag = tag;
		this.notificationId = notificationId;
		bind(packageName, notification);
	}

	public NotificationInfo(String packageName, Notification notification) {
		bind(packageName, notification);
	}

	/**
	 * Binds the package name and notification and takes over the notification's time.
	 */
	private void bind(String packageName, Notification notification) {
		this.packageName = packageName;
		this.notification = notification;
		// The notification's own time is copied, so notification must not be null.
		this.when = notification.when;
	}

	@Override
	public String toString() {
		return packageName;
	}

	/**
	 * Hook for subclasses to refine fields from the extras; it does nothing here.
	 */
	public void parseBundle(Bundle bundle) {

	}

	@Override
	public boolean equals(Object o) {
		if (o instanceof NotificationInfo) {
			NotificationInfo info = (NotificationInfo) o;
			return TextUtils.equals(info.packageName, this.packageName) &&
							TextUtils.equals(info.title, this.title) &&
							TextUtils.equals(info.text, this.text);
		}

		return false;
	}

	@Override
	public int hashCode() {
		// Null parts concatenate as "null", so package "p", a null title and text "t" hash the
		// string "pnullt"; this stays consistent with equals.
		return (packageName + title + text).hashCode();
	}

	@Override
	final String getTimeText() {
		return NotificationUtil.formatTime(when);
	}
}
