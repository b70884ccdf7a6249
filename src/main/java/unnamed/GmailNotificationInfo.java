/*
 * Refines the title and text from a notification's extras for the mail package on API 19 and
 * later. It then borrows the notification of a cached entry that has the same title.
 */
package unnamed;

import android.app.Notification;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.ArrayList;

/**
 * Gmail notification info
 */
public final class GmailNotificationInfo extends NotificationInfo {
    public GmailNotificationInfo(String packageName, String tag, int notificationId, Notification notification) {
        super(packageName, tag, notificationId, notification);
    }

    @Override
    public final void parseBundle(Bundle bundle) {
        // The superclass hook runs first, so the values set below take precedence.
        super.parseBundle(bundle);
        if (TextUtils.equals(packageName, "com.google.android.gm")) {
            if (Build.VERSION.SDK_INT >= 19) {
                CharSequence bundleTitle = bundle.getCharSequence("android.title");
                title = bundleTitle != null ? bundleTitle.toString() : null;
                if (Build.VERSION.SDK_INT >= 21) {
                    // From API 21 the big text replaces text; when it is absent, text becomes null
                    // and the cache lookup is skipped.
                    if (bundle.getCharSequence("android.bigText") == null) {
                        text = null;
                        return;
                    }

                    text = bundle.getCharSequence("android.bigText").toString();
                }

                // Drops everything up to the first newline when something follows it: "Re: hi\nSee
                // you" becomes "See you", while "Re: hi\n" stays as it is.
                if (text.contains("\n")) {
                    int i = text.indexOf("\n");
                    ++i;
                    if (i < text.length()) {
                        text = text.substring(i);
                    }
                }

                ArrayList<NotificationInfo> list = NotificationCache.getInstance().entries;
                if (list != null && list.size() > 0) {
                    // The first cached entry with a matching title wins.
                    for (NotificationInfo info : list) {
                        if (TextUtils.equals(info.title, title)) {
                            notification = info.notification;
                            break;
                        }
                    }
                }
            }
        }
    }
}
